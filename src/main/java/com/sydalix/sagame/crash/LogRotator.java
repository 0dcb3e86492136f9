/*
 * Moves the current log to a timestamped backup once it reaches maxFileSize and opens a fresh
 * LogWriter on the original path. rotateIfNeeded flushes the old writer, renames the file (or
 * copies then deletes it if the rename fails) and closes the old writer. It then records the
 * backup in storage and starts asynchronous cleanup. Outcomes come back as a RotationResult rather
 * than as exceptions, and the caller must switch to newWriter whenever success is true.
 */
package com.sydalix.sagame.crash;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志轮转器 - 负责日志文件的轮转和备份
 */
public class LogRotator {

    private static final String TAG = "LogRotator";

    private final LogConfig config;
    private final LogStorage storage;
    private final LogCleaner cleaner;

    public LogRotator(LogConfig config, LogStorage storage, LogCleaner cleaner) {
        this.config = config;
        this.storage = storage;
        this.cleaner = cleaner;
    }

    /**
     * 复制文件内容 (重命名失败时的降级方案)
     */
    private boolean copyFile(File source, File target) {
        // Overwrites the target. Any exception returns false, and a partly written target may
        // remain.
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {

            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Failed to copy file", e);
            return false;
        }
    }

    /**
     * 检查是否需要轮转
     */
    private boolean shouldRotate(File currentFile) {
        // Uses >= so a file exactly at the limit rotates; with the default limit, a file of
        // 10,485,760 bytes is rotated. A missing file never rotates.
        return currentFile.exists() && currentFile.length() >= config.getMaxFileSize();
    }

    /**
     * 执行日志轮转 (带降级方案)
     */
    public RotationResult rotateIfNeeded(LogWriter writer) {
        File currentFile = storage.getCurrentLogFile();

        if (!shouldRotate(currentFile)) {
            return RotationResult.notNeeded();
        }

        // Flushing before the move puts buffered lines into the file being backed up, not into
        // whatever is written afterwards.
        try {
            // 1. 刷新缓冲区
            writer.flush();

            // 2. 生成备份文件名
            String timestamp = new SimpleDateFormat(
                    "yyyy-MM-dd_HH-mm-ss",
                    Locale.getDefault()).format(new Date());
            // The timestamp has one-second resolution and uses the device's default locale.
            File backupFile = storage.createBackupFile(timestamp);

            // 3. 尝试重命名，失败则复制后删除原文件
            boolean renameSuccess = currentFile.renameTo(backupFile);

            if (!renameSuccess) {
                Log.w(TAG, "Failed to rename, trying to copy");
                boolean copySuccess = copyFile(currentFile, backupFile);

                if (!copySuccess) {
                    Log.e(TAG, "Both rename and copy failed");
                    // On this path the old writer is neither closed nor replaced, so the caller
                    // keeps writing through it.
                    return RotationResult.failed(new Exception("Rename and copy failed"));
                }

                // The delete result is ignored, and renameSuccess is forced to true so the later
                // steps run as if the move had succeeded.
                currentFile.delete();
                renameSuccess = true;
            }

            // 4. 关闭旧 writer
            writer.close();

            // 5. 更新备份文件缓存
            if (renameSuccess) {
                // Both branches above leave renameSuccess true here, so the cache is updated
                // whenever this point is reached. The new writer created next reopens the original
                // path, which the move has freed.
                storage.updateCache(backupFile);
            }

            // 6. 创建新 writer
            LogWriter newWriter = new LogWriter(currentFile, config);

            // 7. 异步清理
            cleaner.cleanupAsync();

            Log.i(TAG, "Log rotated to: " + backupFile.getName());
            return RotationResult.success(newWriter, backupFile);

        } catch (Exception e) {
            // Any exception from flushing, naming, closing or opening lands here. A new writer on
            // the same path is created first and only then is the old one closed, so if creation
            // fails, the original exception is returned as failed and the old writer is not closed
            // here.
            Log.e(TAG, "Rotation failed, attempting recovery", e);

            //降级：至少创建一个新的 writer
            try {
                LogWriter newWriter = new LogWriter(currentFile, config);
                try {
                    writer.close();
                } catch (Exception closeError) {
                    Log.w(TAG, "Failed to close old writer", closeError);
                }
                Log.i(TAG, "Recovery successful, created new writer");
                // recovered sets success with no backup file, so LogManager adopts the new writer
                // while the error is still reported.
                return RotationResult.recovered(newWriter, e);
            } catch (Exception recoveryError) {
                Log.e(TAG, "Recovery failed", recoveryError);
                return RotationResult.failed(e);
            }
        }
    }

    /**
     * 轮转结果
     */
    public static class RotationResult {
        /**
         * success is true for both success() and recovered(); needed is false only from
         * notNeeded(); backupFile is set only by success().
         */
        public final boolean success;
        public final boolean needed;
        public final LogWriter newWriter;
        public final File backupFile;
        public final Exception error;

        private RotationResult(boolean success, boolean needed, LogWriter newWriter,
                               File backupFile, Exception error) {
            this.success = success;
            this.needed = needed;
            this.newWriter = newWriter;
            this.backupFile = backupFile;
            this.error = error;
        }

        public static RotationResult failed(Exception error) {
            return new RotationResult(false, true, null, null, error);
        }

        public static RotationResult notNeeded() {
            return new RotationResult(false, false, null, null, null);
        }

        public static RotationResult recovered(LogWriter newWriter, Exception error) {
            return new RotationResult(true, true, newWriter, null, error);
        }

        public static RotationResult success(LogWriter newWriter, File backupFile) {
            return new RotationResult(true, true, newWriter, backupFile, null);
        }
    }
}
