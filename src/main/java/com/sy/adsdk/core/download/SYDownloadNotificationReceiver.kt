/*
 * Handles the "action_change_download_status" broadcast by loading the download record whose id
 * the intent carries and toggling it. A running download is paused, a paused or failed one is
 * resumed, and a completed one is handed to the installer.
 */
package com.sy.adsdk.core.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sy.adsdk.internal.DownloadDatabase
import com.sy.adsdk.internal.Logger
import java.io.File

class SYDownloadNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if ("action_change_download_status" == intent.action) {
            val downloadId = intent.getStringExtra("task_download_id")
            Logger.instance.log("NotificationReceiver downloadId=$downloadId")
            val processor = SYDownloadProcessor.processorFactory.processor()
            var info: SYDownloadTask? = null
            if (!TextUtils.isEmpty(downloadId)) {
                val record = DownloadDatabase.instance.queryById(downloadId!!)
                Logger.instance.log("queryDownloadInfoById record=$record")
                if (record != null) {
                    // a record that already has data but whose file is gone is dropped
                    if (!File(record.filePath).exists() && record.downloadedSize != 0L) {
                        DownloadDatabase.instance.deleteById(record.id)
                    } else {
                        info = record.toTask()
                    }
                }
            }
            // A missing id, an unknown record or a deleted record ends here. Statuses other than
            // downloading, paused, failed or completed also cause no action below.
            if (info == null) return
            if (info.status == SYDownloadManager.STATUS_DOWNLOADING) {
                processor.pause(downloadId)
            } else if (info.status == SYDownloadManager.STATUS_PAUSED || info.status == SYDownloadManager.STATUS_FAILED) {
                processor.resume(downloadId)
            } else if (info.status == SYDownloadManager.STATUS_COMPLETED) {
                processor.installApk(info)
            }
        }

    }

}
