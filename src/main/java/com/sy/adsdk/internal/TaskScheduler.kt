/*
 * Provides thread dispatch for the SDK: posting to the main looper, a single HandlerThread for
 * delayed timeout and interval messages, and two bounded thread pools. Delayed tasks are keyed by
 * integer ids in intervalTasks. A message fires its callback only while its id is still in that
 * map, so cancelTask stops a task by removing the id and clearing its pending messages. Failures
 * are logged and swallowed rather than thrown to callers.
 */
package com.sy.adsdk.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal object TaskScheduler {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val requestCounter = AtomicInteger(0)

    object TimerMessageHandler : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            try {
                // The message's obj string tells the two kinds apart. An interval callback is
                // rescheduled with the same interval after each run, so it repeats for as long as
                // its id stays in intervalTasks.
                if (msg.obj == "syad_obj_interval" && intervalTasks.containsKey(msg.what)) {
                    // This is an interval task
                    val task = intervalTasks[msg.what]
                    if (task != null) {
                        task.callback?.invoke()
                        // Schedule the next execution
                        scheduleNextInterval(task.what, task.interval)
                    }

                } else if (msg.obj == "syad_obj_timeout" && intervalTasks.containsKey(msg.what)) {
                    // This is a timeout task, it runs only once
                    val task = intervalTasks[msg.what]
                    if (task != null) {
                        task.callback?.invoke()
                        // A timeout task runs once, and its entry is removed right after the
                        // callback.
                        intervalTasks.remove(msg.what)
                    }
                }
            } catch (e: Throwable) {
                Logger.logException(e)
            }
            return false // not consumed, so the Handler's own handleMessage still runs
        }
    }

    /**
     * Started once, when the object is first initialised. Timer messages and postToWorkThread
     * callbacks all run in order on this one thread.
     */
    private val workHandler: Handler = run {
        val handlerThread = HandlerThread("syadsdk_thread").apply { start() }
        Handler(handlerThread.looper, TimerMessageHandler)
    }

    /**
     * what is the message id, and interval is reused as the delay for each rescheduled run.
     */
    data class IntervalInfo(val what: Int, var callback: (() -> Unit)?, var interval: Long)

    private val intervalTasks = ConcurrentHashMap<Int, IntervalInfo>()

    /**
     * Core size is the processor count capped at 4; 8 cores give 4, 2 give 2. The pool grows past
     * its core size only once the 128-slot queue is full. With 64 threads busy and the queue full,
     * CallerRunsPolicy runs the task on the calling thread.
     */
    private val poolCoreSize: Int = minOf(Runtime.getRuntime().availableProcessors(), 4)
    private val poolMaxSize: Int = 64

    private val workExecutor: Executor = ThreadPoolExecutor(
        poolCoreSize,
        poolMaxSize,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(128),
        WorkThreadFactory(),
        ThreadPoolExecutor.CallerRunsPolicy()
    ).apply {
        try {
            // Lets idle core threads exit after 30 s, so the pool can shrink to zero threads.
            allowCoreThreadTimeOut(true)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * Same design as workExecutor, with 4 core threads, 32 at most and a queue of 64.
     */
    private val backgroundExecutor: Executor = ThreadPoolExecutor(
        4,
        32,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(64),
        BackgroundThreadFactory(),
        ThreadPoolExecutor.CallerRunsPolicy()
    ).apply {
        try {
            allowCoreThreadTimeOut(true)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun isMainThread(): Boolean {
        return try {
            Looper.myLooper() == Looper.getMainLooper()
        } catch (_: Throwable) {
            // If the check fails, the caller is treated as being on the main thread.
            true
        }
    }

    fun runOnUiThread(callback: () -> Unit) {
        try {
            postToMainThread(callback, isFirst = false)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun postToMainThread(callback: () -> Unit, isFirst: Boolean) {
        try {
            // On the main thread the callback runs at once and synchronously. Otherwise isFirst
            // places it at the front of the main queue.
            if (isMainThread()) {
                callback()
            } else if (isFirst) {
                mainHandler.postAtFrontOfQueue { callback() }
            } else {
                mainHandler.post { callback() }
            }
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun postDelayedOnUi(callback: () -> Unit, delay: Long) {
        try {
            // Always posts, even when called on the main thread.
            mainHandler.postDelayed({ callback() }, delay)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    @Synchronized
    fun scheduleTimeout(callback: () -> Unit, timeout: Long): Int {
        return try {
            // The counter starts at 0, so the first id is 1. The entry is stored before the
            // message is sent, so the handler finds it when the message fires.
            val requestCode = requestCounter.addAndGet(1)

            // Keep the task so the work handler can run it when the message fires
            val intervalInfo = IntervalInfo(requestCode, callback, timeout)
            intervalTasks[requestCode] = intervalInfo

            val message = workHandler.obtainMessage().apply {
                what = requestCode
                obj = "syad_obj_timeout"
            }
            workHandler.sendMessageDelayed(message, timeout)
            requestCode
        } catch (e: Throwable) {
            Logger.logException(e)
            -1 // the task was not scheduled
        }
    }


    fun cancelTask(requestCode: Int) {
        try {
            intervalTasks.remove(requestCode)
            // Removes every pending message with this id, of either kind.
            workHandler.removeMessages(requestCode)

        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun postToWorkThread(callback: () -> Unit) {
        try {
            workHandler.post {
                callback()
            }
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun runInWorkPool(callback: () -> Unit) {
        try {
            // Unlike the other methods, a rejected or failed execute is dropped without logging.
            workExecutor.execute(callback)
        } catch (_: Throwable) {
        }
    }

    fun runOnBackground(callback: () -> Unit) {
        try {
            backgroundExecutor.execute(callback)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    fun scheduleNextInterval(requestCode: Int, interval: Long) {
        try {
            // Only sends the message. The handler acts on it only if the id is already in
            // intervalTasks.
            val message = workHandler.obtainMessage().apply {
                what = requestCode
                obj = "syad_obj_interval"
            }
            workHandler.sendMessageDelayed(message, interval)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }
}
