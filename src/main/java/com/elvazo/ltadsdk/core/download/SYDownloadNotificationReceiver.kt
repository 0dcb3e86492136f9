/*
 * Handles the download notification's action broadcast: it loads the task for task_download_id
 * from DownloadDatabase and acts on its status, pausing a running download, resuming a paused or
 * failed one, or starting install for a completed one.
 */
package com.elvazo.ltadsdk.core.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.elvazo.ltadsdk.impl.DownloadDatabase
import com.elvazo.ltadsdk.impl.SdkLogger
import java.io.File

open class SYDownloadNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        if (intent.action == "action_change_download_status") {
            val downloadId = intent.getStringExtra("task_download_id")
            SdkLogger.logIfEnabled("NotificationReceiver downloadId=$downloadId")

            // 从数据库查询任务信息，文件已不存在且有下载记录时删除该记录
            var task: SYDownloadTask? = null
            if (!TextUtils.isEmpty(downloadId)) {
                val record = DownloadDatabase.instance.findByDownloadId(downloadId!!)
                SdkLogger.logIfEnabled("queryDownloadInfoById record=$record")
                if (record != null) {
                    // A record is deleted only when its file is missing and downloadedBytes is
                    // non-zero; a missing file with 0 bytes still becomes a task, and an existing
                    // file always does.
                    if (!File(record.destFilePath).exists()
                        && (File(record.destFilePath).exists() || record.downloadedBytes != 0L)
                    ) {
                        DownloadDatabase.instance.deleteRecord(record.downloadId)
                    } else {
                        task = record.toDownloadTask()
                    }
                }
            }

            if (task != null) {
                // Pending and install statuses take no action here.
                if (task.status == SYDownloadManager.STATUS_DOWNLOADING) {
                    // 暂停
                    SYDownloadProcessor.instance.pauseDownload(downloadId)
                } else if (task.status == SYDownloadManager.STATUS_PAUSED
                    || task.status == SYDownloadManager.STATUS_FAILED
                ) {
                    // 恢复 或 重试
                    SYDownloadProcessor.instance.refreshDownloadTask(downloadId)
                } else if (task.status == SYDownloadManager.STATUS_COMPLETED) {
                    // 开启安装
                    SYDownloadProcessor.instance.broadcastStatusAfterCheck(task)
                }
            }
        }
    }
}
