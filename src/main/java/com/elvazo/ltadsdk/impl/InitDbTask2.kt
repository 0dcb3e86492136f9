/*
 * Runs once the event database is ready: it reads the stored row count, seeds storedCount with it
 * only while storedCount is still -1, then reports each queued event in pendingDbList and clears
 * that list.
 */
package com.elvazo.ltadsdk.impl

class InitDbTask2(val owner: EventReporter) : Function0<Unit> {
    override fun invoke() {
        var dataSize = owner.mDBHelper.dataSize()
        owner.storedCount.compareAndSet(-1, dataSize)
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("init db success, datasize = $dataSize，try send pending list size=${owner.pendingDbList.size},no deviceid list size=${owner.pendingDeviceList.size}")
        }
        if (owner.pendingDbList.isNotEmpty()) {
            for (r in owner.pendingDbList) {
                owner.reportEvent(r.eventId, r)
            }
            owner.pendingDbList.clear()
        }
    }

}
