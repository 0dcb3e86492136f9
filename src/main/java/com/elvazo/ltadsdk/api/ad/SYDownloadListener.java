package com.elvazo.ltadsdk.api.ad;

/**
 * Download state of a native ad's app, for the app that shows it.
 */
public interface SYDownloadListener {
    void onDownloadStart();

    void onDownloadUpdate(long progress, long total);

    void onDownloadPaused();

    void onDownloadFailed();

    void onDownloadCompleted();

    void onInstalled();
}
