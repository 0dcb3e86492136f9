/*
 * Maps an HTTP response to an optional Boolean callback. On failure it also reports the resolved
 * response code for bizKey, unless error reporting is disabled in AppConfig.
 */
package com.sy.adsdk.internal

class ResultCallbackAdapter(
    private val callback: ((Boolean) -> Unit)?,
    private val bizKey: String
) : HttpRequest.ResponseListener {
    override fun onResponse(response: HttpResponse2) {
        if (!response.isSuccess) {
            callback?.invoke(false)
            if (!AppConfig.getConfig().errorReportDisabled) {
                ErrorReporter.report(bizKey, 10, response.resolveCode(0))
            }
        } else {
            callback?.invoke(true)
        }
    }

    override fun onProgress(progress: Int, total: Long) {
    }

}
