package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.core.download.SYDownloadProcessor

/**
 * Forwards downloader callbacks to SYDownloadProcessor with status 2 started, 3 paused, 4 complete
 * and 5 error. Every exception is swallowed so no callback throws back into the downloader.
 */
class ResponseHandler(private val holder: DownloadErrorHandler, private val onFinished: () -> Unit) : FileDownloader2.DownloadCallback {
    override fun onDownloadStart() {
        try {
            SYDownloadProcessor.instance.updateDownloadStatus(holder.task, 2)
        } catch (e: Throwable) {
        }
    }

    override fun onDownloadUpdate(totalBytes: Long, downloadedBytes: Long) {
        try {
            SYDownloadProcessor.instance.updateDownloadProgress(holder.task, totalBytes, downloadedBytes)
        } catch (e: Throwable) {
        }
    }

    /**
     * The total size is left unused here and arrives later through the update and pause callbacks.
     */
    override fun onTotalSize(totalLength: Long) {

    }

    override fun onData(totalLength: Long, data: ByteArray) {
        try {
            SYDownloadProcessor.instance.dispatchChunk(holder.task.url, totalLength, data)
        } catch (e: Throwable) {
        }
    }

    override fun onComplete() {
        try {
            SYDownloadProcessor.instance.updateDownloadStatus(holder.task, 4)
            // onFinished is skipped if the status update throws.
            onFinished()
        } catch (e: Throwable) {
        }
    }

    override fun onError(code: Int, message: String?) {
        val httpStatus = code
        val errorMsg = message
        try {
            SYDownloadProcessor.instance.updateDownloadStatus(holder.task, 5)
            SYDownloadProcessor.instance.notifyDownloadFailed(holder.task, httpStatus, errorMsg)
            onFinished()
        } catch (e: Throwable) {
        }
    }

    override fun onPaused(totalBytes: Long, downloadedBytes: Long) {
        try {
            // Byte counts are stored before status 3 so the paused state carries them. The
            // arguments arrive total first, unlike onDownloadUpdate.
            holder.task.totalBytes = totalBytes
            holder.task.downloadedBytes = downloadedBytes
            SYDownloadProcessor.instance.updateDownloadStatus(holder.task, 3)
            onFinished()
        } catch (e: Throwable) {
        }
    }
}
