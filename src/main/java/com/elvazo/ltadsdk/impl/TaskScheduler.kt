/*
 * Dispatches SDK work through a main-thread Handler, a work Handler backed by a HandlerThread, and
 * two bounded thread pools. Timed tasks are kept in intervalTasks under an ID and fire as
 * work-Handler messages whose obj marks them as TIMEOUT or INTERVAL. TimerCallback reads that map
 * to run, repeat or drop each task. cancelTask removes both the map entry and any pending
 * messages. Most entry points catch throwables and log them instead of throwing.
 */
package com.elvazo.ltadsdk.impl

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object TaskScheduler {

    /**
     * These strings tag message.obj; TimerCallback compares against them to tell timeouts from
     * repeats.
     */
    internal val TIMEOUT = "syad_obj_timeout"
    internal val INTERVAL = "syad_obj_interval"
    private val THREAD_NAME = "yltmbad" + "sdk_thread"

    val mainHandler: Handler
    val requestCounter = AtomicInteger(0)
    /**
     * Written from caller threads and read on the work thread in TimerCallback; ConcurrentHashMap
     * allows both without extra locking.
     */
    val intervalTasks = ConcurrentHashMap<Int, IntervalInfo>()
    val mWorkHandler: Handler
    val poolCoreSize: Int
    val poolMaxSize: Int
    val workerPool: Executor
    val cachedPool: Executor

    /**
     * what is the message code that ties the entry to its Handler messages. interval is the delay
     * for the first timeout and for each repeat.
     */
    data class IntervalInfo(
        val what: Int,
        var callback: (() -> Unit)?,
        var interval: Long
    )

    init {
        val handlerThread = HandlerThread(THREAD_NAME)
        mainHandler = Handler(Looper.getMainLooper())
        handlerThread.start()
        /**
         * The work Handler's messages go to TimerCallback on the background thread. The thread's
         * Looper exists only after start(), which is why start comes first.
         */
        mWorkHandler = Handler(handlerThread.looper, TimerCallback)
        /**
         * The core size is the CPU count capped at 4: 8 cores give 4, and 2 cores give 2.
         */
        poolCoreSize = minOf(Runtime.getRuntime().availableProcessors(), 4)
        poolMaxSize = 64
        /**
         * Threads beyond the core size are added only once the 128-slot queue is full. When 64
         * threads are busy and the queue is full, CallerRunsPolicy runs the task on the submitting
         * thread, which can be the main thread.
         */
        workerPool = ThreadPoolExecutor(
            poolCoreSize,
            poolMaxSize,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(128),
            WorkerThreadFactory(),
            ThreadPoolExecutor.CallerRunsPolicy()
        ).apply {
            // Lets idle core threads end after 30 seconds too, so an idle pool can shrink to zero
            // threads.
            try { allowCoreThreadTimeOut(true) } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
        /**
         * Follows the same pattern as workerPool, with 4 core threads, 32 maximum and a queue of
         * 64.
         */
        cachedPool = ThreadPoolExecutor(
            4,
            32,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(64),
            CachedThreadFactory(),
            ThreadPoolExecutor.CallerRunsPolicy()
        ).apply {
            try { allowCoreThreadTimeOut(true) } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
    }

    fun runOnCachedPool(callback: () -> Unit) {
        try {
            cachedPool.execute(CachedPoolRunnable(callback))
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Runs inline when already on the main thread; otherwise it posts to the end of the main
     * queue.
     */
    fun postOnMain(callback: () -> Unit) {
        try {
            runOnMainThread(callback, false)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    fun postToWorkHandler(callback: () -> Unit) {
        try {
            mWorkHandler.post(WorkHandlerRunnable(callback))
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    fun runOnWorkerPool(callback: () -> Unit) {
        try {
            workerPool.execute(WorkerPoolRunnable(callback))
        } catch (_: Throwable) {}
    }

    /**
     * If the looper check throws, the caller is assumed to be on the main thread.
     */
    fun isMainThread(): Boolean {
        return try {
            Looper.myLooper() == Looper.getMainLooper()
        } catch (_: Throwable) {
            true
        }
    }

    /**
     * Returns the ID to pass to cancelTask, or -1 if scheduling failed. IDs start at 1 and go up
     * by one per call.
     */
    @Synchronized
    fun scheduleTimeout(callback: () -> Unit, timeout: Long): Int {
        try {
            val what = requestCounter.addAndGet(1)
            val info = IntervalInfo(what, callback, timeout)
            // The entry is stored before the message is sent, so the handler finds it even with a
            // zero delay.
            intervalTasks[what] = info
            mWorkHandler.sendMessageDelayed(
                mWorkHandler.obtainMessage().apply {
                    this.what = what
                    obj = TIMEOUT
                },
                timeout
            )
            return what
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            return -1
        }
    }

    fun runDelayedOnMain(callback: () -> Unit, delay: Long) {
        try {
            mainHandler.postDelayed(DelayedMainRunnable(callback), delay)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * atFront puts the task ahead of messages already queued. It has no effect when the caller is
     * already on the main thread, because then the callback runs synchronously.
     */
    fun runOnMainThread(callback: () -> Unit, atFront: Boolean) {
        try {
            if (isMainThread()) {
                callback()
            } else if (atFront) {
                mainHandler.postAtFrontOfQueue(FrontOfQueueRunnable(callback))
            } else {
                mainHandler.post(MainRunnable(callback))
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Removes every pending message with this what code, timeout or interval alike. Once the entry
     * is gone, TimerCallback ignores any message that still arrives.
     */
    fun cancelTask(what: Int) {
        try {
            intervalTasks.remove(what)
            mWorkHandler.removeMessages(what)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Only sends the delayed message. Something runs only if intervalTasks holds an entry for what
     * when the message arrives.
     */
    fun scheduleInterval(what: Int, interval: Long) {
        try {
            mWorkHandler.sendMessageDelayed(
                mWorkHandler.obtainMessage().apply {
                    this.what = what
                    obj = INTERVAL
                },
                interval
            )
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
