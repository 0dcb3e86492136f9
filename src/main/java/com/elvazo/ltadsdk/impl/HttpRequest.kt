package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

/**
 * One HTTP request of the SDK: url, method, headers and body; run on the calling thread or, when
 * async, on the worker pool. The answer goes to the HttpCallback as an HttpResponse2.
 */
open class HttpRequest(val url: String) {

    interface HttpCallback {
        fun onResponse(response: HttpResponse2)
        fun onProgress(progress: Int, total: Long)
    }

    var method: String? = null
    val headers = LinkedHashMap<String, String>()
    var body: Any? = null
    var async = false
    var contentEncoding: String? = null
    var cacheEnabled = false
    var retryEnabled = false
    var timeoutEnabled = true
    var useOkhttp = false
    var reportMode = false
    var connectTimeout = 10_000
    var readTimeout = 20_000
    var optimize = false
    var useCache = false
    var tag = "net"
    var requestStartTime = 0L
    private var callback: HttpCallback? = null
    private var responseCode = 0
    private var responseMessage: String? = null

    fun setBody(body: Any?): HttpRequest = apply { this.body = body }
    fun addHeader(key: String, value: String?): HttpRequest = apply { if (key.isNotEmpty()) headers[key] = value ?: "" }
    fun setAsync(async: Boolean): HttpRequest = apply { this.async = async }
    fun setContentEncoding(encoding: String?): HttpRequest = apply { this.contentEncoding = encoding }
    fun setCacheEnabled(enabled: Boolean): HttpRequest = apply { this.cacheEnabled = enabled }
    fun setRetryEnabled(enabled: Boolean): HttpRequest = apply { this.retryEnabled = enabled }
    fun setTimeoutEnabled(enabled: Boolean): HttpRequest = apply { this.timeoutEnabled = enabled }
    fun setUseOkhttp(use: Boolean): HttpRequest = apply { this.useOkhttp = use }
    fun setReportMode(mode: Boolean): HttpRequest = apply { this.reportMode = mode }
    fun setMethod(method: String): HttpRequest = apply { this.method = method }
    fun setConnectTimeout(ms: Int): HttpRequest = apply { this.connectTimeout = ms }
    fun setReadTimeout(ms: Int): HttpRequest = apply { this.readTimeout = ms }
    fun setCallback(callback: HttpCallback?): HttpRequest = apply { this.callback = callback }

    fun execute(callback: HttpCallback?) {
        if (callback != null) this.callback = callback
        if (async) TaskScheduler.runOnCachedPool { run() } else run()
    }

    private fun run() {
        requestStartTime = System.currentTimeMillis()
        var opened: HttpURLConnection? = null
        val response = try {
            val conn = URL(url).openConnection() as HttpURLConnection
            opened = conn
            conn.requestMethod = method ?: if (body != null) "POST" else "GET"
            if (timeoutEnabled) {
                conn.connectTimeout = connectTimeout
                conn.readTimeout = readTimeout
            }
            conn.useCaches = cacheEnabled
            val bytes = bodyBytes()
            headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
            bytes?.let { bytes ->
                conn.doOutput = true
                conn.outputStream.use { it.write(bytes) }
            }
            onDownloadStart2()
            download(conn)
        } catch (e: Throwable) {
            opened?.disconnect()
            handleException(e)
            handleError(e)
            HttpResponse2(0, exception = e, requestTime = requestStartTime, endTime = System.currentTimeMillis())
        }
        try {
            callback?.onResponse(response)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    private fun bodyBytes(): ByteArray? {
        val raw = when (val b = body) {
            null -> return null
            is ByteArray -> b
            else -> b.toString().toByteArray(Charsets.UTF_8)
        }
        if (contentEncoding != "gzip") return raw
        headers["Content-Encoding"] = "gzip"
        return ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(raw) } }.toByteArray()
    }

    /** Reads the whole answer; a download overrides this to write the body to its file. */
    open fun download(conn: HttpURLConnection): HttpResponse2 {
        try {
            responseCode = conn.responseCode
            responseMessage = conn.responseMessage
            val stream = if (responseCode in 200..299) conn.inputStream else conn.errorStream
            val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) }
            return HttpResponse2(
                responseCode, text,
                message = responseMessage, requestTime = requestStartTime, endTime = System.currentTimeMillis()
            )
        } finally {
            conn.disconnect()
        }
    }

    open fun supportsResume(): Boolean = false

    open fun handleError(e: Throwable) {}

    open fun onDownloadStart2() {}

    fun handleException(e: Throwable) {
        SdkLogger.logException(e)
    }

    fun statusLine(): String = "$responseCode ${responseMessage ?: ""}"
}
