/*
 * Forwards download and install callbacks to one ad container, acting only on those whose request
 * id equals the request id of the container's current ad bean. Matching start, finish,
 * install-start and installed events are reported through AdEventReporter. Failures are reported
 * separately as a "sdk_ad_dld_fail" event that carries the error code and message. Progress and
 * pause events only reach the container.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner
import com.elvazo.ltadsdk.core.download.SYDownloadTask

/**
 * The ad bean is read again on every callback, so after the container's bean changes, events for
 * the earlier request id are dropped.
 */
class AdContainerDownloadListener(private val container: AdContainerView) :
    SYDownloadListenerInner {
    override fun onDownloadStart(task: SYDownloadTask) {
        if (task.requestId == container.getAdsBean()?.requestId) {
            AdEventReporter.reportDownloadStart(container.getAdsBean())
            container.onDownloadStart(task)
        }
    }

    override fun onDownloadUpdate(
        task: SYDownloadTask,
        progress: Long,
        totalSize: Long
    ) {
        if (task.requestId == container.getAdsBean()?.requestId) {
            container.onDownloadUpdate(task, progress, totalSize)
        }
    }

    override fun onDownloadCompleted(task: SYDownloadTask) {
        if (task.requestId == container.getAdsBean()?.requestId) {
            AdEventReporter.reportDownloadFinish(container.getAdsBean())
            container.onDownloadCompleted(task)
        }
    }

    override fun onDownloadFailed(task: SYDownloadTask, errorCode: Int, errorMsg: String?) {
        if (task.requestId == container.getAdsBean()?.requestId) {
            // The container is told before the event is reported, and reporting errors are caught
            // and logged so they never propagate back into the downloader's callback.
            container.onDownloadFailed(task, errorCode, errorMsg)
            container.getAdsBean()?.let {
                try {
                    val params = it.buildEventParams()
                    params.errorCode = errorCode
                    params.msg = errorMsg
                    EventReporter.holder.getInstance()
                        .reportEvent("sdk_ad_dld_fail", params)
                } catch (th: Throwable) {
                    SdkLogger.logException(th)
                }
            }
        }
    }

    override fun onDownloadPaused(task: SYDownloadTask) {
        if (task.requestId == container.getAdsBean()?.requestId) {
            container.onDownloadPaused(task)
        }
    }

    /**
     * Install callbacks carry only a request id, so the comparison is made on that string
     * directly.
     */
    override fun onInstallStart(requestId: String) {
        if (container.getAdsBean()?.requestId == requestId) {
            AdEventReporter.reportInstallStart(container.getAdsBean())
        }
    }

    override fun onInstalled(requestId: String) {
        if (container.getAdsBean()?.requestId == requestId) {
            AdEventReporter.reportInstalled(container.getAdsBean())
            container.onInstalled(requestId)
        }
    }

}
