package com.elvazo.ltadsdk.impl

/**
 * Once the device id exists, the events that waited for it are reported again.
 */
class EventReporter2(private val reporter: EventReporter) : (String) -> Unit {
    override fun invoke(deviceId: String) {
        val pending = ArrayList(reporter.pendingDeviceList)
        reporter.pendingDeviceList.clear()
        pending.forEach { reporter.reportEvent(it.eventId, it) }
    }
}
