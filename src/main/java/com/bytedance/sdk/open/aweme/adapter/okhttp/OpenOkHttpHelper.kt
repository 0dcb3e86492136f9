/*
 * Converts header collections in both directions between the SDK's OpenNetHeaders and OkHttp's
 * Headers, so that the OkHttp adapter can send request headers and hand back response headers in
 * the SDK's own type.
 */
package com.bytedance.sdk.open.aweme.adapter.okhttp

import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders
import okhttp3.Headers

internal object OpenOkHttpHelper {

    /**
     * convert [OpenNetHeaders] to [Headers]
     */
    fun convertHeaders(bdpHeaders: OpenNetHeaders): Headers {
        val builder = Headers.Builder()
        bdpHeaders.headerList.forEach {
            builder.add(it.name, it.value)
        }
        return builder.build()
    }

    /**
     * convert [Headers] to [OpenNetHeaders]
     */
    fun convertHeaders(headers: Headers?): OpenNetHeaders {
        val builder = OpenNetHeaders.Builder()
        if (headers == null) {
            return builder.build()
        }
        // names() lists each name once and headers[name] returns that name's last value, so a
        // header repeated in the response comes through with a single value.
        headers.names().forEach {
            val value = headers[it]
            if (value != null) {
                builder.addHeader(it, value)
            }
        }
        return builder.build()
    }
}
