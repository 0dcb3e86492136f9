package com.elvazo.ltadsdk.impl

/**
 * Runs once a tracked view's limit duration has passed: a view that shows enough is reported as
 * exposed; otherwise the record falls back to the manager's polling.
 */
class TrackingTask(private val manager: AdManager, private val record: AdManager.TrackedRecord) : Runnable {
    override fun run() {
        try {
            if (record.hasReported) return
            val view = record.target ?: return
            if (manager.isViewShowing(view, record.heightPercent, record.isSplash)) {
                record.hasReported = true
                record.onExposed?.invoke()
            } else {
                record.failed = true
                manager.tryStartTracking()
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
