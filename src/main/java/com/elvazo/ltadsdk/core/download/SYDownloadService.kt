package com.elvazo.ltadsdk.core.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.elvazo.ltadsdk.ISYDownloadProxy
import com.elvazo.ltadsdk.impl.DownloadDatabase
import com.elvazo.ltadsdk.impl.SdkLogger

/**
 * The download service (":dldprocess" in the manifest): its binder runs the ISYDownloadProxy
 * calls on this process's SYDownloadProcessor.
 */
class SYDownloadService : Service() {

    inner class DownloadBinder : ISYDownloadProxy.Stub() {
        fun startDownloadService(task: SYDownloadTask?) {
            task?.let { SYDownloadProcessor.instance.startDownload(it) }
        }

        fun getClientDownloadRequest(packageName: String?, versionName: String?): SYDownloadTask? =
            SYDownloadProcessor.instance.queryApkDownloadTask(packageName, versionName)

        fun getClientDownloadRequestById(downloadId: String?): SYDownloadTask? =
            downloadId?.let { DownloadDatabase.instance.findByDownloadId(it)?.toDownloadTask() }

        fun pauseDownloadService(downloadId: String?) {
            SYDownloadProcessor.instance.pauseDownload(downloadId)
        }

        fun stopDownloadService(downloadId: String?) {
            SYDownloadProcessor.instance.pauseDownload(downloadId)
        }

        fun remove(task: SYDownloadTask?) {
            task?.let { DownloadDatabase.instance.deleteRecord(it.downloadId) }
        }
    }

    private val binder = DownloadBinder()

    override fun onCreate() {
        super.onCreate()
        try {
            SYDownloadProcessor.instance.init(applicationContext)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
