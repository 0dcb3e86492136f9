package com.elvazo.ltadsdk.impl

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The runnables and thread factories TaskScheduler hands its callbacks to. A callback's failure is
 * logged and goes no further.
 */
open class CallbackRunnable(private val callback: () -> Unit) : Runnable {
    override fun run() {
        try {
            callback()
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}

class WorkerPoolRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class CachedPoolRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class WorkHandlerRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class MainRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class DelayedMainRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class FrontOfQueueRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class DelayedRunnable(callback: () -> Unit) : CallbackRunnable(callback)
class RunnableTask(callback: () -> Unit) : CallbackRunnable(callback)
class ConfigCallbackRunnable(callback: () -> Unit) : CallbackRunnable(callback)

open class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    private val count = AtomicInteger(0)
    override fun newThread(r: Runnable): Thread = Thread(r, prefix + count.incrementAndGet())
}

class WorkerThreadFactory : NamedThreadFactory("syad-worker-")
class CachedThreadFactory : NamedThreadFactory("syad-cached-")
