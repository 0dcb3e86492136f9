/*
 * Copies crash logs from the app's log storage into the public Downloads subfolder sagame/crash
 * and removes each local copy once it has been exported. exportPendingCrashes picks files whose
 * names start with the configured crash prefix and end in .txt. It hands each one to
 * exportCrashToDownload, which uses a plain file copy below Android 10 and MediaStore on Android
 * 10 and later. Both export methods report failure as false rather than throwing, and a false
 * result keeps the local file for a later run.
 */
package com.sydalix.sagame.crash;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志导出器 - 导出崩溃日志到公共目录
 */
public class LogExporter {

    private static final String TAG = "LogExporter";

    private final Context context;
    private final LogConfig config;
    private final LogStorage storage;

    public LogExporter(Context context, LogConfig config, LogStorage storage) {
        this.context = context;
        this.config = config;
        this.storage = storage;
    }

    /**
     * 导出崩溃日志 (Android 10 之前)
     */
    @SuppressWarnings("deprecation")
    private boolean exportCrashLegacy(File crashFile, String fileName) {
        try {
            // Builds the target folder inside the shared Downloads directory; mkdirs creates any
            // missing parent folders, and an existing folder skips creation.
            File downloadDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            File crashDir = new File(downloadDir, "sagame/crash");

            if (!crashDir.exists() && !crashDir.mkdirs()) {
                Log.e(TAG, "Failed to create directory: " + crashDir);
                return false;
            }

            // FileOutputStream truncates an existing file of the same name, so an earlier export
            // with this name is replaced, not appended to.
            File targetFile = new File(crashDir, fileName);
            try (FileInputStream in = new FileInputStream(crashFile);
                 FileOutputStream out = new FileOutputStream(targetFile)) {

                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KiB chunks until read returns -1 at end of file.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();

                Log.i(TAG, "Exported crash file (legacy): " + fileName);
                return true;
            }

        } catch (Exception e) {
            // Any exception from directory or file access is logged and reported as false, which
            // leaves the source file in place.
            Log.e(TAG, "Error exporting crash (legacy)", e);
            return false;
        }
    }

    /**
     * 导出崩溃到下载目录 (Android 10+)
     */
    private boolean exportCrashToDownload(File crashFile) {
        try {
            // A missing source returns false before any folder or MediaStore entry is created.
            if (!crashFile.exists()) {
                return false;
            }

            String fileName = crashFile.getName();
            // The lookup below matches this path plus a trailing slash, the form MediaStore
            // returns for RELATIVE_PATH, while the insert passes it without one.
            String relativePath = Environment.DIRECTORY_DOWNLOADS + "/sagame/crash";

            // Android 10 之前使用传统方式
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return exportCrashLegacy(crashFile, fileName);
            }

            // Android 10+ 使用 MediaStore
            Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();

            // Looks for an earlier Downloads entry with the same display name and folder, so
            // re-exporting a file of the same name reuses that entry instead of inserting a second
            // one. A failed query only logs a warning and falls through to inserting.
            Uri existingUri = null;
            String selection = MediaStore.Downloads.DISPLAY_NAME + "=? AND " +
                    MediaStore.Downloads.RELATIVE_PATH + "=?";
            String[] selectionArgs = {fileName, relativePath + "/"};

            try (Cursor cursor = resolver.query(
                    collection,
                    new String[]{MediaStore.Downloads._ID},
                    selection,
                    selectionArgs,
                    null)) {

                // If several rows match, only the first is used.
                if (cursor != null && cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    existingUri = ContentUris.withAppendedId(collection, id);
                }
            } catch (Exception e) {
                Log.w(TAG, "Error querying existing file", e);
            }

            Uri uri = existingUri;
            if (uri == null) {
                // A new entry is typed text/plain regardless of the file's content.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
                values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);

                try {
                    uri = resolver.insert(collection, values);
                } catch (Exception e) {
                    Log.e(TAG, "Error creating download file", e);
                    return false;
                }
            }

            // insert can return null without throwing, and that case also counts as a failed
            // export.
            if (uri == null) {
                return false;
            }

            // Mode "wa" opens the entry for writing in append mode, so when an existing entry was
            // found, the crash text is added after its previous content rather than replacing it.
            try (OutputStream out = resolver.openOutputStream(uri, "wa");
                 FileInputStream in = new FileInputStream(crashFile)) {

                // Returning inside the try still closes the input stream opened alongside.
                if (out == null) {
                    return false;
                }

                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.flush();

                Log.i(TAG, "Exported crash file: " + fileName);
                return true;
            }

        } catch (Exception e) {
            Log.e(TAG, "Error exporting crash to download", e);
            return false;
        }
    }

    /**
     * 导出待处理的崩溃日志
     */
    public void exportPendingCrashes() {
        // A null context ends the method before any files are listed, on every Android version.
        if (context == null) {
            return;
        }

        List<File> allFiles = storage.getAllLogFiles(false);
        List<File> pendingCrashes = new ArrayList<>();

        // Keeps only names of the form prefix + anything + .txt; with the default prefix,
        // crash_x.txt matches but runtime.log does not.
        for (File file : allFiles) {
            if (file.getName().startsWith(config.getCrashLogPrefix()) &&
                    file.getName().endsWith(".txt")) {
                pendingCrashes.add(file);
            }
        }

        if (pendingCrashes.isEmpty()) {
            Log.i(TAG, "No crash files to export");
            return;
        }

        // Each file is handled on its own, so an exception for one file is logged and the loop
        // goes on with the next.
        for (File crashFile : pendingCrashes) {
            try {
                if (exportCrashToDownload(crashFile)) {
                    // 导出成功后删除
                    if (!storage.deleteFile(crashFile)) {
                        Log.w(TAG, "Failed to delete: " + crashFile.getName());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error exporting crash: " + crashFile.getName(), e);
            }
        }
    }
}
