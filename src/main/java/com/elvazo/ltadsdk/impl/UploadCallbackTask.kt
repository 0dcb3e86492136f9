package com.elvazo.ltadsdk.impl

/**
 * Ends an event upload on the work handler: a failure counts toward the reporter's cooling off.
 */
class UploadCallbackTask(private val callback: () -> Unit, private val success: Boolean) : () -> Unit {
    override fun invoke() {
        val reporter = EventReporter.holder.getInstance()
        if (success) reporter.failCount.set(0) else reporter.failCount.incrementAndGet()
        callback()
    }
}
