/*
 * Sets up event storage for the reporter. It creates the memory cache once, only if an application
 * context exists, and recovers write-ahead events. It then seeds the stored count from the
 * database size, marks the database ready, replays events queued before that point and starts the
 * event loop.
 */
package com.elvazo.ltadsdk.impl

class InitDbTask(private val owner: DatabaseCallback) : Function0<Unit> {
    override fun invoke() {
        try {
            val analytics = owner.outerRef
            // init memory cache
            try {
                if (!analytics.useMemory.get()) {
                    AppContextHolder.application?.let {
                        analytics.useMemory.compareAndSet(false, true)
                        analytics.memoryCache = MemoryEventCache(it)
                    }
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
            EventReporter.run { analytics.tryRecoverWalEvents() }
            val dataSize = analytics.mDBHelper.dataSize()
            SdkLogger.logIfEnabled("init db datasize = $dataSize")
            // Only replaces the count while it is still -1, so a count that is already set is
            // kept.
            analytics.storedCount.compareAndSet(-1L, dataSize)
            analytics.dbInited.compareAndSet(false, true)
            SdkLogger.logIfEnabled("init db success, try send pending list, size=${analytics.pendingDbList.size}")
            if (!analytics.pendingDbList.isEmpty()) {
                analytics.pendingDbList.forEach {
                    analytics.reportEvent(it.eventId, it)
                }
                analytics.pendingDbList.clear()
            }
            analytics.startEventLoop()
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
