/*
 * Each call sends a GET, with the shared User-Agent, for every unreported URL of an AdReport whose
 * delay nowMillis has reached; when all URLs are flagged, the report is flagged so later calls
 * return at once.
 */
package com.elvazo.ltsdk.core.ad

object AdUrlReporter {
    fun reportUrls(report: AdReport?, nowMillis: Long) {
        if (report == null) return
        // 已全部上报结束，直接返回
        if (report.isReported) return
        // 已上报数量
        var reportedCount = 0
        val size = report.data?.urls?.size ?: 0
        report.data?.urls?.forEach {
            //已上报，过
            if (it.reported) {
                reportedCount++
                return@forEach
            }
            //还未到延迟时间，过
            if (nowMillis < it.delaySeconds * 1000) return@forEach
            it.reported = true
            reportedCount++
            // 延迟时间到，并且没有上报过，开始上报
            Logger.log("AdUrlReportRequest 发送  == ${it.delaySeconds}")
            val url = it.url
            val callback: ((Boolean) -> Unit)? = { }
            if (!NetworkUtils.isNetworkAvailable() || url.isNullOrEmpty()) {
                callback?.invoke(false)
                return@forEach
            }
            HttpRequest(url).apply {
                headers["User-Agent"] = UserAgent.get()
                this.method = "GET"
            }.send(HttpCallback(callback))
        }
        // A null URL list gives size 0, which flags the report at once.
        if (reportedCount == size) {
            report.isReported = true
        }
    }
}
