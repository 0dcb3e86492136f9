package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.elvazo.ltadsdk.api.ad.AdError
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs queued GET reports one at a time on a single HandlerThread. The busy flag keeps at most one
 * job in flight, and every completion path clears it and calls scheduleNext.
 */
object UrlReportQueue {
    /**
     * cacheType is used as the connect and read timeout, and forceRefresh selects setUseOkhttp.
     */
    class ReportJob(
        var url: String = "",
        var headers: Map<String, String>? = null,
        val callback: ((Boolean, Int, String?) -> Unit)? = null,
        val userAgent: String = "",
        val cacheType: Int = 0,
        val retryOnType: Int = 0,
        var retryDelay: Long = 0L,
        val forceRefresh: Boolean = false
    ) {
        /**
         * Incremented on every execution, so it is 1 after the first attempt and 2 after one
         * retry.
         */
        var retryCount: Int = 0
        var retried: Boolean = false
    }

    @Volatile
    var handler: Handler? = null

    val queue = LinkedBlockingQueue<ReportJob>()

    @Volatile
    var released = AtomicBoolean(false)

    @Volatile
    var busy = AtomicBoolean(false)

    val handlerLock = Any()

    val queueLock = Any()

    var urlThread: HandlerThread? = null

    @Synchronized
    fun enqueue(params: ReportJob?) {
        if (params == null) {
            return
        }
        try {
            if (released.get()) {
                params.callback?.invoke(false, -101, "monitor is released")
                return
            }
            ensureHandler()
            if (!queue.offer(params)) {
                params.callback?.invoke(false, -102, "Queue is full")
                return
            }
            scheduleNext()
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Created lazily and only once. handlerLock keeps concurrent callers from starting two
     * threads.
     */
    fun ensureHandler() {
        synchronized(handlerLock) {
            if (handler == null) {
                val thread = HandlerThread("yltmbadsdk_thread_urlmoni")
                thread.start()
                urlThread = thread
                handler = Handler(thread.looper, ReportMessageHandler)
            }
        }
    }

    object ReportMessageHandler : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Message 100 takes the next job off the queue unless one is already running
            if (msg.what == 100) {
                try {
                    if (busy.compareAndSet(false, true)) {
                        // Waits up to 100 ms on the handler thread. If the queue is still empty,
                        // busy is cleared, and scheduleNext posts again only if a job arrived
                        // meanwhile.
                        val params = queue.poll(100L, TimeUnit.MILLISECONDS)
                        if (params != null) {
                            executeReport(params, false)
                            // busy stays true until ReportResponseCallback or the catch in
                            // executeReport clears it.
                            return false
                        }
                        busy.set(false)
                        scheduleNext()
                    }
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                    busy.set(false)
                    scheduleNext()
                }
            }
            return false
        }
    }

    fun executeReport(
        params: ReportJob,
        retry: Boolean
    ) {
        try {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled(
                    "exec url new report, params.retry=$retry, job.retry=${params.retried}, " +
                            "retryDelay=${params.retryDelay}, reqCount=${params.retryCount}"
                )
            }
            val task = HttpRequest(params.url)
            var userUa = false
            params.headers?.forEach { (key, value) ->
                if (key == "User-Agent") {
                    userUa = true
                }
                task.addHeader(key, value)
            }
            // A caller-supplied User-Agent header wins over job.userAgent. The key match is
            // case-sensitive.
            if (!userUa) {
                task.addHeader("User-Agent", params.userAgent)
            }
            params.retryCount = params.retryCount + 1
            task.setUseOkhttp(params.forceRefresh)
            task.setConnectTimeout(params.cacheType)
            task.setReadTimeout(params.cacheType)
            task.setCacheEnabled(true)
            task.setReportMode(true)
            task.setMethod("GET")
            task.execute(ReportResponseCallback(params))
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            busy.set(false)
            params.callback?.invoke(false, AdError.ERROR_ADREQUEST, e.message)
            scheduleNext()
        }
    }

    class ReportResponseCallback(
        private val job: ReportJob
    ) : HttpRequest.HttpCallback {
        override fun onProgress(soFarBytes: Int, totalBytes: Long) {}

        override fun onResponse(response: HttpResponse2) {
            try {
                if (response.isSuccess()) {
                    busy.set(false)
                    job.callback?.invoke(true, 0, null)
                    scheduleNext()
                    return
                }
                // retryOnType 1 retries on the message-based check, 2 on isRetryable, and any
                // other value never retries.
                val shouldRetry = (job.retryOnType == 1 && response.isRetryableByMessage())
                        || (job.retryOnType == 2 && response.isRetryable())
                // Allows at most one retry, because the first attempt already raised retryCount to
                // 1.
                if (shouldRetry && job.retryCount <= 1) {
                    // A zero delay retries immediately while keeping busy set. Otherwise the job
                    // goes to the back of the queue after the delay, so other jobs may run first,
                    // and it fails with -101 if the queue was released meanwhile.
                    if (job.retryDelay <= 0L) {
                        job.retried = true
                        executeReport(job, true)
                        return
                    }
                    busy.set(false)
                    handler?.postDelayed(Runnable {
                        job.retried = true
                        enqueue(job)
                     }, job.retryDelay)
                    scheduleNext()
                    return
                }
                busy.set(false)
                job.callback?.invoke(
                    false,
                    response.resolveErrorCode(0),
                    response.getExceptionMessage()
                )
                scheduleNext()
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                busy.set(false)
                job.callback?.invoke(
                    false,
                    response.resolveErrorCode(0),
                    e.message
                )
                scheduleNext()
            }
        }
    }

    /**
     * Posts message 100 only when work is waiting and nothing is running. Duplicate posts are
     * harmless because handleMessage claims busy with compareAndSet.
     */
    fun scheduleNext() {
        synchronized(queueLock) {
            if (queue.isEmpty()) {
                return
            }
            if (busy.get()) {
                return
            }
            handler?.sendEmptyMessage(100)
        }
    }
}
