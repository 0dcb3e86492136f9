package com.sy.adsdk.internal

import com.sy.adsdk.core.download.SYDownloadProcessor

/**
 * Forwards downloader callbacks to SYDownloadProcessor with status 2 started, 3 paused, 4 complete
 * and 5 error. Every exception is swallowed so no callback throws back into the downloader.
 */
internal class BaseDownloadTask(private val task: HttpResponse2, private val onFinished: () -> Unit) : ResumableDownloadRequest.DownloadCallback {
    override fun onDownloadStart() {
        try {
            SYDownloadProcessor.get().updateStatus(task.downloadTask, 2)
        } catch (e: Throwable) {
        }
    }

    override fun onDownloadUpdate(downloadedBytes: Long, totalBytes: Long) {
        try {
            SYDownloadProcessor.get().updateProgress(task.downloadTask, downloadedBytes, totalBytes)
        } catch (e: Throwable) {
        }
    }

    /**
     * The total size is left unused here and arrives later through the update and pause callbacks.
     */
    override fun onTotalSize(totalBytes: Long) {

    }

    override fun onChunk(offset: Long, content: ByteArray) {
        try {
            SYDownloadProcessor.get().writeChunk(task.downloadTask.url, offset, content)
        } catch (e: Throwable) {
        }
    }

    override fun onComplete() {
        try {
            SYDownloadProcessor.get().updateStatus(task.downloadTask, 4)
            // onFinished is skipped if the status update throws.
            onFinished()
        } catch (e: Throwable) {
        }
    }

    override fun onError(httpStatus: Int, errorMsg: String?) {
        try {
            SYDownloadProcessor.get().updateStatus(task.downloadTask, 5)
            SYDownloadProcessor.get().reportError(task.downloadTask, httpStatus, errorMsg)
            onFinished()
        } catch (e: Throwable) {
        }
    }

    override fun onPaused(totalBytes: Long, downloadedBytes: Long) {
        try {
            // Byte counts are stored before status 3 so the paused state carries them. The
            // arguments arrive total first, unlike onDownloadUpdate.
            task.downloadTask.totalBytes = totalBytes
            task.downloadTask.downloadedBytes = downloadedBytes
            SYDownloadProcessor.get().updateStatus(task.downloadTask, 3)
            onFinished()
        } catch (e: Throwable) {
        }
    }
}
