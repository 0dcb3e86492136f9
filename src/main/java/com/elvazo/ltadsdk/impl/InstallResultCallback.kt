package com.elvazo.ltadsdk.impl

import android.content.Intent
import android.os.Bundle
import com.elvazo.ltadsdk.core.download.SYDownloadProcessor
import com.elvazo.ltadsdk.core.download.SYDownloadReceiver
import com.elvazo.ltadsdk.core.download.SYDownloadTask

/**
 * Runs once the installer was started for a finished download: the task's installing status (6)
 * is broadcast, as broadcastStatusAfterCheck does for an install the user asks for.
 */
class InstallResultCallback(
    private val processor: SYDownloadProcessor,
    private val status: Int,
    private val task: SYDownloadTask
) : () -> Unit {
    override fun invoke() {
        val context = processor.context ?: return
        try {
            val intent = Intent("com.elvazo.ltadsdk.download.notify_status")
            intent.putExtras(Bundle().apply {
                putParcelable("downloadTask", task)
                putInt("status", 6)
            })
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent, SYDownloadReceiver.broadcastPermission())
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
