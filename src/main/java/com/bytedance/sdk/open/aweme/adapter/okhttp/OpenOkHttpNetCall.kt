/*
 * Adapts one OpenHostRequest to one OkHttp call. The constructor derives a client with the
 * request's timeouts, wraps the body, builds the OkHttp Request and creates the Call, so cancel()
 * can act on it before or during execute(). execute() runs the call synchronously on the calling
 * thread and maps either the response or any failure to an OpenHostResponse.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.IOpenHostNetCall
import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import com.bytedance.sdk.open.aweme.core.net.OpenResponseBody
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OpenOkHttpNetCall(
    okHttpClient: OkHttpClient,
    private val mOpenRequest: OpenHostRequest
) : IOpenHostNetCall {

    private val TAG = "OpenOkHttpNetCall"

    // client
    private val mClient: OkHttpClient
    // 请求体
    private val mOkRequestBody: OpenOkHttpRequestBodyWrapper?
    // 当前请求
    private val mOkHttpRequest: Request
    // call
    private val mCall: Call

    override fun cancel() {
        mCall.cancel()
    }

    override fun execute(): OpenHostResponse {
        return try {
            val okResponse = mCall.execute()
            val okBody = okResponse.body
            // A missing content type becomes an empty string, and the byte stream is handed over
            // unread.
            val body = okBody?.let { OpenResponseBody(it.contentType()?.toString() ?: "", it.contentLength(), it.byteStream()) }
            val headers = OpenOkHttpHelper.convertHeaders(okResponse.headers)
            OpenHostResponse(
                okResponse.code,
                okResponse.message,
                okResponse.request.url.toString(),
                headers, body, null
            )
        } catch (e: Throwable) {
            // Any failure, including a cancelled call, becomes a response with code -1, the
            // message or "unknown", the request URL, empty headers and the throwable, so callers
            // get a response instead of an exception.
            val reason: String = e.message ?: "unknown"
            OpenHostResponse(-1, reason, mOkHttpRequest.url.toString(), OpenNetHeaders.empty, null, e)
        }
    }

    override fun getRequest(): OpenHostRequest {
        return mOpenRequest
    }

    init {
        // newBuilder keeps the base client's connection pool and dispatcher, while the three
        // timeouts, in milliseconds, apply only to this request.
        val clientBuilder = okHttpClient.newBuilder()
        mClient = clientBuilder.connectTimeout(mOpenRequest.connectTimeOut, TimeUnit.MILLISECONDS)
            .readTimeout(mOpenRequest.readTimeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(mOpenRequest.writeTimeOut, TimeUnit.MILLISECONDS).build()
        mOkRequestBody = mOpenRequest.requestBody?.let { OpenOkHttpRequestBodyWrapper(it) }
        val builder = Request.Builder().url(mOpenRequest.url)
            .headers(OpenOkHttpHelper.convertHeaders(mOpenRequest.headers))
            .method(mOpenRequest.method, mOkRequestBody)
        mOkHttpRequest = builder.build()
        mCall = mClient.newCall(mOkHttpRequest)
    }
}
