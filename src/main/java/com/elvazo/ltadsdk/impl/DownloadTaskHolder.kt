/*
 * Starts one download when run: it registers an error handler for the task in the processor's
 * active works, checks the URL, the context and the allowed network, then resumes the file
 * download from the bytes already fetched. Failures, including any thrown error, go to the
 * handler's reportError.
 */
package com.elvazo.ltadsdk.impl

import android.accounts.NetworkErrorException
import android.text.TextUtils

import com.elvazo.ltadsdk.core.download.SYDownloadProcessor
import com.elvazo.ltadsdk.core.download.SYDownloadTask

/**
 * 持有单个下载任务并启动下载。
 */
class DownloadTaskHolder(
    val processor: SYDownloadProcessor,
    val task: SYDownloadTask
) : Function0<Unit> {


    override fun invoke() {
        val holder = DownloadErrorHandler(task)
        // Keyed by downloadId, so a second run for the same id replaces the earlier handler; the
        // entry stays even when the URL is empty and nothing starts.
        processor.activeWorks[task.downloadId] = holder
        holder.context = AppContextHolder.getAppContext()

        val callback = DownloadCancelTask(this)
        try {
            SdkLogger.logIfEnabled("start context=" + holder.context)
            val url = holder.task.url
            if (!TextUtils.isEmpty(url)) {
                holder.context?.let {
                    holder.retryOnError = true
                    // errorMsg serves as the local file path; it falls back to the task's filePath
                    // only when it is empty.
                    if (TextUtils.isEmpty(holder.errorMsg)) {
                        holder.errorMsg = holder.task.filePath
                    }
                    SdkLogger.logIfEnabled("开始下载。url=${holder.task.url}")
                    SdkLogger.logIfEnabled("开始下载，本地存储文件=${holder.errorMsg}")
                    if (!NetworkChecker.isNetworkTransportType(it, holder.task.allowNetType)) {
                        SdkLogger.logIfEnabled("网络不允许，下载失败, allowNetType=${holder.task.allowNetType}")
                        holder.reportError(NetworkErrorException())
                    } else {
                        SdkLogger.logIfEnabled("开始下载")

                        //针对apk类型下载统一处理通知栏
                        if (holder.task.isDownloadApk) {
                            SYDownloadProcessor.instance.notificationHelper?.startDownloadNotification(holder.task)
                        }
                        FileDownloader2(holder.task.url).apply {
                            holder.callback = this
                            // 从已下载的位置继续下载
                            this.addHeader(
                                "Range",
                                "bytes=" + (holder.task.downloadedBytes) + "-"
                            )
                            startDownload(holder.errorMsg ?: "", ResponseHandler(holder, callback))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            holder.reportError(e)
        }

    }

}
