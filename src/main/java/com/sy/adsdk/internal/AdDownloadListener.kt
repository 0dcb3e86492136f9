/*
 * Forwards download and install events from the download module to one ad container view, and acts
 * only when the event's request id equals the id of the view's current ad bean. Matching events
 * are reported through AdEventReporter or EventReport and then passed to the view. Events for
 * other requests are ignored, so each container can get its own listener on a shared event stream.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.core.download.SYDownloadListenerInner
import com.sy.adsdk.core.download.SYDownloadTask

internal class AdDownloadListener(val adHolder: AdContainerView) : SYDownloadListenerInner {
    override fun onInstallStart(requestId: String) {
        // Install callbacks carry only a request id; a null ad bean never matches, because the
        // non-null id is compared against null.
        if (adHolder.adsBean?.requestId == requestId) {
            AdEventReporter.instance.reportInstallStart(adHolder.adsBean)
        }
    }

    override fun onInstalled(requestId: String) {
        if (adHolder.adsBean?.requestId == requestId) {
            AdEventReporter.instance.reportInstalled(adHolder.adsBean)
            adHolder.onInstalled()
        }
    }

    override fun onDownloadCompleted(task: SYDownloadTask) {
        if (task.requestId == adHolder.adsBean?.requestId) {
            AdEventReporter.instance.reportDownloadFinish(adHolder.adsBean)
            adHolder.onDownloadCompleted(task)
        }
    }

    override fun onDownloadFailed(task: SYDownloadTask, code: Int, message: String?) {
        if (task.requestId == adHolder.adsBean?.requestId) {
            // The view is told first, so its state updates even if building or sending the failure
            // event throws; such a throwable is only logged.
            adHolder.onDownloadFailed(task, code, message)
            adHolder.adsBean?.let {
                try {
                    val params = it.createEventParams()
                    params.errorCode = code
                    params.message = message
                    EventReport.instance.reportEvent(
                        "sdk_ad_dld_fail",
                        params
                    )
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
            }
        }
    }

    override fun onDownloadPaused(task: SYDownloadTask) {
        if (task.requestId == adHolder.adsBean?.requestId) {
            adHolder.onDownloadPaused(task)
        }
    }

    override fun onDownloadStart(task: SYDownloadTask) {
        if (task.requestId == adHolder.adsBean?.requestId) {
            AdEventReporter.instance.reportDownloadStart(adHolder.adsBean)
            adHolder.onDownloadStart(task)
        }
    }

    override fun onDownloadUpdate(task: SYDownloadTask, total: Long, downloaded: Long) {
        if (task.requestId == adHolder.adsBean?.requestId) {
            adHolder.onDownloadUpdate(task, total, downloaded)
        }
    }

}
