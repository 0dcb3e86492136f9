/*
 * Lets OkHttp send an OpenRequestBody by forwarding its length, its media type and its writes. A
 * content type string that OkHttp cannot parse gives a null MediaType instead of an error.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenRequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class OpenOkHttpRequestBodyWrapper(
    private val requestBody: OpenRequestBody
):
    RequestBody() {

    override fun contentLength(): Long {
        return requestBody.length()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType().toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        requestBody.writeTo(sink.outputStream())
    }
}
