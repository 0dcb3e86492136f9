package com.elvazo.ltadsdk.impl

import android.content.Context

internal class DatabaseCallback(
    val outerRef: Analytics,
    appContext: Context
) : Function0<Unit> {

    override fun invoke() {
        // While initialization is delayed, a retry is posted to the work handler. idle is cleared
        // in both branches.
        if (NotificationChannels.shouldDelay(AppContextHolder.instance.appContext)) {
            TaskScheduler.instance.postToWorkHandler(DownloadRetryAction(this))
        } else {
            // compareAndSet sets dbInited only once, so repeated runs leave it true.
            outerRef.dbInited.compareAndSet(false, true)
            TaskScheduler.instance.runOnWorkerPool(DownloadUpdateAction(outerRef))
            outerRef.startEventLoop()
        }
        outerRef.idle = false
    }
}
