/*
 * Download callback for one plugin file that acts only on the final outcome. Failure and success
 * each report an event with the task's bizKey, the plugin version, the URL and the time since
 * start. Success also passes the version and the file's absolute path to the task's result
 * callback. Size, data, pause, start and progress notifications are ignored.
 */
package com.elvazo.ltadsdk.impl

import java.io.File

class PluginDownloadCallback(
    val task: PluginQueryTask,
    val start: Long,
    val pluginVersion: Int,
    val downloadUrl: String,
    val downloadFile: File

) : FileDownloader2.DownloadCallback {
    override fun onTotalSize(totalLength: Long) {}

    override fun onData(totalLength: Long, data: ByteArray) {}

    override fun onPaused(totalLength: Long, downloaded: Long) {}

    /**
     * Carries the error code but never calls resultCallback, so the task hears of a failure only
     * through the reported event.
     */
    override fun onError(code: Int, message: String?) {
        val cost = System.currentTimeMillis() - start
        val eventParams = EventParams().apply {
            put("plgbizkey", task.bizKey)
            put("plgver", pluginVersion)
            put("plgurl", downloadUrl)
            this.errorCode = code
            duration = cost

        }
        EventReporter.holder.getInstance().reportEvent("sdk_plg_dld_fail", eventParams)
    }

    override fun onComplete() {
        // 上报下载成功事件
        val cost = System.currentTimeMillis() - start
        val eventParams = EventParams().apply {
            put("plgbizkey", task.bizKey)
            put("plgver", pluginVersion)
            put("plgurl", downloadUrl)
            duration = cost

        }
        EventReporter.holder.getInstance().reportEvent("sdk_plg_dld_suc", eventParams)
        if (SdkLogger.enabled) {
            // This logged cost runs from task.requestTime, covering the whole query rather than
            // only the download timed above.
            val cost1 = System.currentTimeMillis() - task.requestTime
            SdkLogger.logIfEnabled("plugin download cost=$cost1")
        }

        // Skipped silently when the task has no result callback.
        task.resultCallback?.invoke(pluginVersion, downloadFile.absolutePath)
    }

    override fun onDownloadStart() {}

    override fun onDownloadUpdate(downloaded: Long, total: Long) {}
}
