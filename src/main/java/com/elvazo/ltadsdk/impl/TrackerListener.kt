package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.internal.IAppLifecycle

/**
 * When the app goes to the background, the stored events are sent.
 */
class TrackerListener(private val reporter: EventReporter) : IAppLifecycle.Wrapper() {
    override fun onAppBackground(curMs: Int, duration: Long) {
        TaskScheduler.postToWorkHandler { reporter.flushEvents("background") }
    }
}
