/*
 * When a delay is needed, posts an InitDbTask wrapping this callback to the work handler;
 * otherwise marks the database initialised, runs setup on the worker pool and starts the event
 * loop.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context

class DatabaseCallback(
    val outerRef: EventReporter,
    appContext: Context
) : Function0<Unit> {

    override fun invoke() {
        if (NotificationChannels.shouldDelay(AppContextHolder.getAppContext())) {
            TaskScheduler.postToWorkHandler(InitDbTask(this))
        } else {
            outerRef.dbInited.compareAndSet(false, true)
            TaskScheduler.runOnWorkerPool(InitDbTask2(outerRef))
            outerRef.startEventLoop()
        }
        outerRef.idle = false
    }
}
