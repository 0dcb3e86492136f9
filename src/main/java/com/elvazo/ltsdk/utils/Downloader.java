package com.elvazo.ltsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.elvazo.ltsdk.core.downloads.DownloadListener;
import com.elvazo.ltsdk.core.downloads.DownloadTask;

import java.io.File;

/**
 * Downloads an ad's app package into the app's download folder and reports to the listener.
 */
public final class Downloader {
    private static Downloader instance;
    private final Context context;

    private Downloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    public DownloadTask download(String url, String appName, DownloadListener listener) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        String segment = Uri.parse(url).getLastPathSegment();
        String fileName = appName != null && !appName.isEmpty() ? appName + ".apk" : (segment == null ? "download.apk" : segment);
        DownloadTask task = new DownloadTask();
        task.callback = new DownloadCallback() {
            @Override
            public void onStart(String contentRange, long totalBytes) {
                listener.onDownloadStart();
                listener.onDownloadSizeKnown(contentRange, totalBytes);
            }

            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                listener.onDownloadProgress(totalBytes > 0 ? downloadedBytes * 100f / totalBytes : 0, downloadedBytes, totalBytes);
            }

            @Override
            public void onFinish(String filePath) {
                listener.onDownloadFinish(filePath);
            }

            @Override
            public void onError(String message) {
                listener.onDownloadPause(message);
            }

            @Override
            public void onCancel() {
                listener.onDownloadCancel("cancelled");
            }
        };
        task.start(url, url, dir.getAbsolutePath(), fileName, 0);
        return task;
    }
}
