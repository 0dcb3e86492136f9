package com.elvazo.ltadsdk.core.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elvazo.ltadsdk.impl.AppContextHolder
import com.elvazo.ltadsdk.impl.SdkLogger

/**
 * Hears the processor's download broadcasts (progress, status, failure) and hands them to
 * SYDownloadNotifier, which tells the listeners.
 */
class SYDownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val extras = intent?.extras ?: return
            extras.classLoader = SYDownloadTask::class.java.classLoader
            @Suppress("DEPRECATION")
            val task = extras.getParcelable<SYDownloadTask>("downloadTask")
            val notifier = SYDownloadNotifier.instance
            when (intent.action) {
                "com.elvazo.ltadsdk.download.notify_progress" ->
                    notifier.updateDownloadProgress(task, extras.getLong("downloadedBytes"), extras.getLong("totalBytes"))
                "com.elvazo.ltadsdk.download.notify_status" ->
                    notifier.updateDownloadStatus(task, extras.getInt("status"))
                "com.elvazo.ltadsdk.download.notify_fail" ->
                    notifier.downloadFail(task, extras.getInt("errorCode"), extras.getString("errorMsg"))
                "com.elvazo.ltadsdk.download.will_install_pkg" ->
                    notifier.updateDownloadStatus(task, 6)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    companion object {
        /** Only this app may send and receive the download broadcasts. */
        @JvmStatic
        fun broadcastPermission(): String =
            (AppContextHolder.getAppContext()?.packageName ?: "") + ".permission.SYAD_DOWNLOAD"
    }
}
