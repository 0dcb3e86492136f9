/*
 * Runs as a no-argument task that sets up the analytics event store for a DownloadController, then
 * flushes events queued before the store was ready. It creates the EventStore when an app context
 * exists and recovers WAL events. Next it records the stored event count and marks the database
 * ready. Only then does it replay pendingDbEvents and start the event loop. Errors are logged,
 * never thrown.
 */
package com.sy.adsdk.internal

class InitDbTask(private val owner: DownloadController) : () -> Unit {
    override fun invoke() {
        try {
            owner.analytics.run {
                try {
                    if (memoryMode.get().not()) {
                        AppContext.instance.get()?.run {
                            // The flag is flipped only when a context is available, so without one
                            // the store stays unset and a later run retries.
                            memoryMode.compareAndSet(false, true)
                            eventStore = EventStore(this)
                        }
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
                recoverWalEvents()
                val size = Analytics.getDbHelper(this).getDataSize()
                Logger.instance.log("init db datasize = $size")
                // The count is taken only while the field still holds -1, so a value set elsewhere
                // is not overwritten.
                dbEventCount.compareAndSet(-1, size)
                // Ready is set before the queued events below are passed to reportEvent.
                dbReady.compareAndSet(false, true)
                Logger.instance.run {
                    log("init db success, try send pending list, size=${pendingDbEvents.size}")
                }
                if (pendingDbEvents.isNotEmpty()) {
                    for (pendingEvent in pendingDbEvents) {
                        reportEvent(pendingEvent.eventId, pendingEvent)
                    }
                    // Cleared only after every queued event has been passed on.
                    pendingDbEvents.clear()
                }
                startEventLoop()
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }
}
