/*
 * Collects the method-name strings for download and install events sent over a channel, reachable
 * statically or through the single INSTANCE.
 */
package xyz.calretra.calretra_sdk.data;

/**
 * @description: channel通道的method
 */
public final class DownLoadCallBackChannelMethod {
    public static final DownLoadCallBackChannelMethod INSTANCE = new DownLoadCallBackChannelMethod();

    private DownLoadCallBackChannelMethod() {
    }

    /**
     * Each value is the exact, case-sensitive method name, so a rename must also be made wherever
     * that name is looked up.
     */
    public static final String ON_DOWNLOAD_PROGRESS_UPDATE = "onDownloadProgressUpdate";
    public static final String ON_DOWNLOAD_PAUSED = "onDownloadPaused";
    public static final String ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    public static final String ON_DOWNLOAD_FAILED = "onDownloadFailed";
    public static final String ON_INSTALLED = "onInstalled";
    public static final String ON_DOWNLOAD_STARTED = "onDownloadStarted";


}
