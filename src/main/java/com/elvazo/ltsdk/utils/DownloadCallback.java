package com.elvazo.ltsdk.utils;

/**
 * What a DownloadTask reports, on the main thread.
 */
public interface DownloadCallback {
    void onStart(String contentRange, long totalBytes);

    void onProgress(long downloadedBytes, long totalBytes);

    void onFinish(String filePath);

    void onError(String message);

    void onCancel();
}
