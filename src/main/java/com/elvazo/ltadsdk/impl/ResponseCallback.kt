/*
 * Turns an HTTP callback into a single Boolean result, true on success and false otherwise, and
 * ignores progress.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

class ResponseCallback(
    val callback: ((Boolean) -> Unit)?,
    val logTag: String
) : HttpRequest.HttpCallback {

    override fun onProgress(progress: Int, total: Long) {
        // 空实现
    }

    override fun onResponse(response: HttpResponse2) {
        when {
            !response.isSuccess() -> {
                callback?.invoke(false)
                // The callback has already received false at this point. The failure is reported
                // under logTag only while AppConfig's eblApiCallFailRepOpt flag is false.
                if (!AppConfig.instance.eblApiCallFailRepOpt) {
                    ErrorReporter.reporter.reportApiFailure(logTag, 10, response.resolveErrorCode(0))
                }
            }
            else -> callback?.invoke(true)
        }
    }
}
