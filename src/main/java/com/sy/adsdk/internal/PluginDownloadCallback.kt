/*
 * Receives FileDownloader callbacks for a single plugin download and reports the outcome to
 * Analytics, ignoring start, progress, pause and chunk events. On completion it records a success
 * event with the plugin key, version, URL and time since startTime, then passes the version and
 * the file's absolute path to the request's statusCallback. On error it records a failure event
 * with the error code, and statusCallback is not invoked.
 */
package com.sy.adsdk.internal

import java.io.File

internal class PluginDownloadCallback(
    @JvmField val request: PluginQueryTask,
    @JvmField val startTime: Long,
    @JvmField val pluginVersion: Int,
    @JvmField val url: String,
    @JvmField val downloadFile: File
) : FileDownloader.DownloadCallback {
    override fun onDownloadStart() {

    }

    override fun onDownloadUpdate(
        soFar: Long,
        total: Long
    ) {

    }

    override fun onTotalSize(totalSize: Long) {

    }

    override fun onPaused(
        soFar: Long,
        total: Long
    ) {

    }

    override fun onChunk(
        startPos: Long,
        content: ByteArray
    ) {

    }

    override fun onComplete() {
        val cost = System.currentTimeMillis() - startTime
        val params = EventParams().apply {
            putExtra("plgbizkey", request.key)
            putExtra("plgver", pluginVersion)
            putExtra("plgurl", url)
            this.cost = cost
        }
        Analytics.getInstance().trackEvent("sdk_plg_dld_suc", params)
        if (Logger2.isDebug) {
            // This debug timing measures from request.startTime, the start of the whole query,
            // rather than from this download's startTime.
            Logger2.log("plugin download cost=${System.currentTimeMillis() - request.startTime}")
        }
        request.statusCallback?.invoke(pluginVersion, downloadFile.absolutePath)
    }

    override fun onError(
        errorCode: Int,
        error: String?
    ) {
        val cost = System.currentTimeMillis() - startTime
        val params = EventParams().apply {
            putExtra("plgbizkey", request.key)
            putExtra("plgver", pluginVersion)
            putExtra("plgurl", url)
            errCode = errorCode
            this.cost = cost
        }
        Analytics.getInstance().trackEvent("sdk_plg_dld_fail", params)
    }
}
