package com.elvazo.ltsdk.core.downloads;

/**
 * Progress of an app download started from an ad click.
 */
public interface DownloadListener {
    void onDownloadStart();

    void onDownloadProgress(float progress, long downloadedBytes, long totalBytes);

    void onDownloadFinish(String filePath);

    void onDownloadSizeKnown(String contentRange, long totalBytes);

    void onDownloadPause(String message);

    void onDownloadResume(String message);

    void onDownloadCancel(String message);
}
