/*
 * Download callbacks for an APK started from AdClickHandler.openLanding. Only the start event does
 * anything: it shows a short toast with the handler's context, and every other event is ignored.
 */
package com.elvazo.ltsdk.core.report;

import android.widget.Toast;

import com.elvazo.ltsdk.core.downloads.DownloadListener;
import com.elvazo.ltsdk.utils.AsyncExecutor;

public final class ToastDownloadListener implements DownloadListener {
    public final AdClickHandler host;

    public ToastDownloadListener(AdClickHandler host) {
        this.host = host;
    }

    @Override public void onDownloadStart() {
        // Posted through AsyncExecutor.runOnMainThread because a Toast needs a thread with a
        // Looper, such as the main thread.
        AsyncExecutor.runOnMainThread(() -> Toast.makeText(host.context, "开始下载..", Toast.LENGTH_SHORT).show());
    }


    @Override public void onDownloadProgress(float progress, long downloadedBytes, long totalBytes) {
    }

    @Override public void onDownloadFinish(String filePath) {
    }

    @Override public void onDownloadSizeKnown(String contentRange, long totalBytes) {

    }
    @Override public void onDownloadPause(String message) {

    }

    @Override public void onDownloadResume(String message) {
    }

    @Override public void onDownloadCancel(String message) {
    }
}
