/*
 * Runs once the event database is ready. It stores the row count into dbEventCount only if that is
 * still -1, logs the queue sizes, then passes each event in pendingDbEvents to reportEvent and
 * clears that list. pendingDeviceEvents is only logged here.
 */
package com.sy.adsdk.internal

internal class DbInitAction(private val owner: Analytics) : () -> Unit {

    override fun invoke() {
        val dataSize = Analytics.getDbHelper(owner).count()
        owner.dbEventCount.compareAndSet(-1, dataSize.toLong())
        Logger.let {
            if (Logger.enabled) {
                it.log("init db success, datasize = $dataSize\uff0c" +
                        "try send pending list size=${owner.pendingDbEvents.size}," +
                        "no deviceid list size=${owner.pendingDeviceEvents.size}")
            }
        }
        if (owner.pendingDbEvents.isNotEmpty()) {
            for (event in owner.pendingDbEvents) {
                owner.reportEvent(event.eventId, event)
            }
            owner.pendingDbEvents.clear()
        }
    }
}
