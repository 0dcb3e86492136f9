/*
 * Sends queued GET report requests one at a time on a dedicated HandlerThread, with at most one
 * retry per job. enqueue creates the thread on first use, queues a ReportJob and calls
 * scheduleNext, which posts message 100 only when the queue is non-empty and no job is in flight.
 * The handler claims the busy flag, polls a job and runs execute. ReportResponseCallback clears
 * busy when the job ends and calls scheduleNext again, so every ending path must release busy or
 * the queue stalls.
 */
package com.sy.adsdk.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.sy.adsdk.api.ad.AdError
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object UrlMonitor {
    @JvmField
    val queue: BlockingQueue<ReportJob> =
        LinkedBlockingQueue<ReportJob>()
    @Volatile
    @JvmField
    var handler: Handler? = null
    @JvmField
    var thread: HandlerThread? = null
    @JvmField
    val queueLock = Any()
    /**
     * Serializes the empty and busy check with the message posting in scheduleNext.
     */
    @JvmField
    val sendLock = Any()
    /**
     * Once true, enqueue rejects each new job with code -101 instead of queuing it.
     */
    @Volatile
    @JvmField
    var released: AtomicBoolean = AtomicBoolean(false)
    /**
     * True while one job is in flight, from the handler's compareAndSet until a response, an error
     * or a delayed retry releases it.
     */
    @Volatile
    @JvmField
    var busy: AtomicBoolean = AtomicBoolean(false)

    object MonitorMessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 100) {
                try {
                    // If busy is already held, the message is dropped; the in-flight job's
                    // completion calls scheduleNext, which posts again.
                    if (busy.compareAndSet(false, true)) {
                        val job =
                            queue.poll(100, TimeUnit.MILLISECONDS)
                        if (job != null) {
                            execute(job, false)
                        } else {
                            // Queue empty: release the busy flag and reschedule
                            busy.set(false)
                            scheduleNext()
                        }
                    }
                } catch (e: Exception) {
                    Logger.instance.logException(e)
                    busy.set(false)
                    scheduleNext()
                }
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false
        }
    }

    @Synchronized
    fun enqueue(job: ReportJob?) {
        if (job == null) return
        try {
            if (released.get()) {
                job.callback?.invoke(false, -101, "monitor is released")
                return
            }
            ensureHandler()
            val offered = queue.offer(job)
            if (!offered) {
                job.callback?.invoke(false, -102, "Queue is full")
                return
            }
            scheduleNext()
        } catch (arg: Throwable) {
            Logger.instance.logException(arg)
        }
    }

    fun ensureHandler() {
        synchronized(queueLock) {
            // Creates the HandlerThread at most once, and the handler stays set for later calls.
            if (handler == null) {
                thread = HandlerThread("syadsdk_thread_urlmoni")
                checkNotNull(thread).start()
                handler = Handler(checkNotNull(thread).looper, MonitorMessageCallback)
            }
        }
    }

    fun scheduleNext() {
        synchronized(sendLock) {
            if (queue.isEmpty()) {
                return
            }
            if (busy.get()) {
                return
            }
            val h = handler
            if (h != null) {
                h.sendEmptyMessage(100)
            }
        }
    }

    fun execute(job: ReportJob, retry: Boolean) {
        try {
            if (Logger.enabled) {
                Logger.instance.log("exec url new report, params.retry=" + retry +
                        ", job.retry=" + job.retry + ", retryDelay=" + job.retryDelay +
                        ", reqCount=" + job.attempts
                )
            }
            val request = HttpRequest(job.url)
            var containsUA = false
            if (job.headers != null) {
                // Header keys are copied as given; only an exact User-Agent key suppresses the
                // job's default userAgent.
                for ((key, value) in job.headers!!) {
                    if (key == "User-Agent") {
                        containsUA = true
                    }
                    request.addHeader(key, value)
                }
            }
            if (!containsUA) {
                request.addHeader("User-Agent", job.userAgent)
            }
            // The count goes up before sending, so after the first send it is 1 and the response
            // callback allows one retry; after the retry it is 2 and a failure is final.
            job.attempts++
            request.setSecure(job.secure)
            // tag supplies both the timeout and the read timeout.
            request.setTimeout(job.tag)
            request.setReadTimeout(job.tag)
            request.setNoCache(true)
            request.setAllowRedirect(true)
            request.setMethod("GET")
            request.send(ReportResponseCallback(job))
        } catch (e: Throwable) {
            // Any throw while building or sending releases busy, reports ERROR_ADREQUEST to the
            // job callback and moves on to the next job.
            Logger.instance.logException(e)
            busy.set(false)
            job.callback?.invoke(false, AdError.ERROR_ADREQUEST, e.message)
            scheduleNext()
        }
    }

    class ReportResponseCallback(private val job: ReportJob) : ResponseListener {
        override fun onResponse(response: HttpResponse2) {
            try {
                if (response.isSuccess()) {
                    busy.set(false)
                    job.callback?.invoke(true, 0, null)
                    scheduleNext()
                } else {
                    // && binds tighter than ||, so a retry needs mode 1 with a message-based
                    // retryable response, or mode 2 with isRetryable.
                    if (job.retryMode == 1 && response.isRetryableByMessage() || job.retryMode == 2 && response.isRetryable()) {
                        if (job.attempts <= 1) {
                            if (job.retryDelay > 0) {
                                // Release busy flag before delaying
                                busy.set(false)
                                // Use handler.postDelayed to schedule retry in HandlerThread
                                val h = handler
                                // The job is re-enqueued after retryDelay milliseconds with retry
                                // set, at the back of the queue; scheduleNext lets other queued
                                // jobs run meanwhile.
                                h?.postDelayed({
                                    job.retry = true
                                    enqueue(job)
                                }, job.retryDelay)
                                scheduleNext()
                            } else {
                                // Retry right away while still holding the busy flag
                                job.retry = true
                                execute(job, true)
                            }
                            return
                        }
                    }
                    busy.set(false)
                    job.callback?.invoke(
                        false,
                        response.resolveCode(0),
                        response.getErrorMessage()
                    )
                    scheduleNext()
                }
            } catch (arg: Throwable) {
                // An error while handling the response still releases busy and schedules the next
                // job.
                Logger.instance.logException(arg)
                busy.set(false)
                job.callback?.invoke(
                    false,
                    response.resolveCode(0),
                    arg.message
                )
                scheduleNext()
            }
        }

        override fun onProgress(progress: Int, total: Long) {
            // no-op
        }
    }

    /**
     * retryMode 1 or 2 chooses which response check permits a retry, and any other value never
     * retries; retryDelay 0 retries at once.
     */
    class ReportJob(
        var url: String = "",
        var headers: Map<String, String>? = null,
        val callback: ((Boolean, Int, String?) -> Unit)? = null,
        val userAgent: String = "",
        val tag: Int = 0,
        val retryMode: Int = 0,
        var retryDelay: Long = 0,
        val secure: Boolean = false,
    ) {
        /**
         * attempts and retry are changed by execute and the retry paths; in the shown code retry
         * is read only in the log line.
         */
        var attempts: Int = 0
        var retry: Boolean = false
    }
}
