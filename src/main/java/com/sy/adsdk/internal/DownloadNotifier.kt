/*
 * Shows and maintains a progress notification for each download, built on a custom RemoteViews
 * layout. notifyIfAllowed is the entry point. It honours the processor config, skips tasks whose
 * notificationId already has a builder, and on Android 13+ may ask for notification permission
 * before calling showNotification. showNotification posts at once and stores the NotifyBuilder in
 * builders. It then loads the app icon asynchronously, re-posts with the bitmap and caches it in
 * icons, so later layout rebuilds keep it.
 */
package com.sy.adsdk.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.widget.RemoteViews
import com.sy.adsdk.R
import com.sy.adsdk.core.AdFileProvider
import com.sy.adsdk.core.download.SYDownloadProcessor
import com.sy.adsdk.core.download.SYDownloadTask
import com.sy.adsdk.core.permission.AdPermissionActivity
import java.io.File

class DownloadNotifier(context: Context) {

    /**
     * Set in init, and the channel is created right after it, so "download_channel" exists before
     * the first notify on Android 8.0+.
     */
    var notificationManager: NotificationManager
    var context: Context = context

    /**
     * Keyed by notificationId. An entry means the notification was posted: notifyIfAllowed uses it
     * to avoid posting twice, and the icon callback needs it before it can re-post.
     */
    var builders = SparseArray<NotifyBuilder>()
    /**
     * Bitmaps loaded per notificationId, read by buildRemoteViews so a rebuilt layout still shows
     * the icon.
     */
    var icons = SparseArray<Bitmap>()
    var lastNotifyTime: Long = 0L

    init {
        this.notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager;
        createChannel()
    }

    fun createChannel() {
        // Channels exist only from Android 8.0. Older versions use the channel-less builder in
        // NotifyBuilder.build, where the priority field takes effect instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "download_channel",
                    "下载",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    // Lights, vibration and sound are all off, so posting the same notification
                    // again stays silent.
                    enableLights(false)
                    enableVibration(false)
                    setSound(null, null)
                })
        }
    }

    /**
     * Builds an intent that opens the downloaded APK in the system installer. The file is exposed
     * as a content Uri from AdFileProvider under the authority packageName + ".sysdkFileProvider".
     * FLAG_GRANT_READ_URI_PERMISSION lets the installer read that Uri.
     */
    fun createInstallIntent(downloadTask: SYDownloadTask): PendingIntent {
        val apkFile = File(downloadTask.filePath)
        val install = Intent(Intent.ACTION_VIEW)
        install.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val fp = AdFileProvider.getPathStrategy(
            context,
            context.packageName + ".sysdkFileProvider"
        )

        val contentUri = fp.getUriForFile(apkFile)
        // NEW_TASK is needed because the activity is started from a PendingIntent rather than from
        // an existing activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        install.setDataAndType(
            contentUri, "application/vnd.android.package-archive"
        )
        return PendingIntent.getActivity(
            context,
            0,
            install,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Builds the starting layout for a task: the title with the app name, sizes at zero, a
     * determinate bar at 0 of 100, the cached icon if there is one, and the action button labelled
     * for pausing. Every call returns this starting state, so any caller that rebuilds the views
     * also resets the shown progress.
     */
    fun buildRemoteViews(downloadTask: SYDownloadTask): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.syad_layout_download_notification
        ).apply {
            setTextViewText(
                R.id.syad_notify_tv_title, "正在下载：${downloadTask.appName}"
            )
            setTextViewText(
                R.id.syad_notify_tv_progress,
                "已完成：0M" + "，总大小：0M"
            )

            setProgressBar(
                R.id.syad_notify_progress_bar, 100, 0, false

            )
            setViewVisibility(R.id.syad_notify_progress_bar, View.VISIBLE)

            val iv = icons.get(downloadTask.notificationId)
            if (iv != null) {
                setImageViewBitmap(R.id.syad_notify_iv_app_icon, iv)
            }
            val textColor = context.resources.getColor(R.color.syad_color_black)
            setTextColor(R.id.syad_notify_tv_action, textColor)

            //click
            setTextViewText(R.id.syad_notify_tv_action, "暂停")
            // RemoteViews can call only remotable view methods by name. This is how the button
            // background switches to the downloading style.
            setInt(
                R.id.syad_notify_tv_action,
                "setBackgroundResource",
                R.drawable.syad_bg_notify_button_downloading
            )
            // The explicit package keeps the broadcast inside this app. The task is identified
            // only by the "task_download_id" extra.
            val intent = Intent("action_change_download_status")
            intent.setPackage(context.packageName)
            intent.putExtra("task_download_id", downloadTask.downloadId)
            // notificationId is the request code so each task keeps its own PendingIntent. Extras
            // are ignored when PendingIntents are matched, so with a shared code
            // FLAG_UPDATE_CURRENT would overwrite one task's downloadId with another's.
            val clickPendingIntent = PendingIntent.getBroadcast(
                context,
                downloadTask.notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            setOnClickPendingIntent(R.id.syad_notify_tv_action, clickPendingIntent)
        }
    }

    /**
     * Posts immediately, then fetches the icon. The icon is applied only if the builder is still
     * in builders when loading ends; a failed load leaves the notification without an icon.
     */
    fun showNotification(downloadTask: SYDownloadTask) {
        Logger.instance.log("send download notification")
        val notification = createBuilder(downloadTask)
        builders.put(downloadTask.notificationId, notification)
        notificationManager.notify(downloadTask.notificationId, notification.build())

        val context: Context = AppContext.instance.getContext()
        AdTracker.loadBitmap(context, downloadTask.appIcon, 25, object : AdTracker.ImageLoadCallback {
            override fun onError(e: Throwable?) {}

            override fun onLoaded(bitmap: Bitmap?) {
                if (bitmap != null) {
                    Logger.instance.log("icon下载成功")
                    downloadTask.also {
                        try {
                            // The whole layout is rebuilt and swapped in with setContentView. The
                            // bitmap is set explicitly because icons is filled only after this
                            // step.
                            val remoteView = buildRemoteViews(it)
                            remoteView.setImageViewBitmap(
                                R.id.syad_notify_iv_app_icon, bitmap
                            )
                            val builder = builders.get(it.notificationId)
                            if (builder != null) {
                                builder.setContentView(remoteView)

                                // Cached before re-posting, so any later buildRemoteViews for this
                                // id includes the icon.
                                icons.put(it.notificationId, bitmap)
                                notificationManager.notify(it.notificationId, builder.build())
                            }
                        } catch (e: Throwable) {
                            // Runs inside the image loader's callback, so errors are logged rather
                            // than thrown.
                            Logger.instance.logException(e)
                        }
                    }
                }
            }
        })
    }

    /**
     * Decides whether a download gets a notification. A null config counts as allowed; only a
     * config whose showNotification is false suppresses it. Every Throwable is logged and never
     * reaches the caller.
     */
    fun notifyIfAllowed(downloadTask: SYDownloadTask) {
        try {
            Logger.instance.log("notification startDownload start")
            val b = SYDownloadProcessor.instance.config
                .let { it != null && !it.showNotification }
            if (b) return

            //是否已经发送过通知
            if (ExtensionUtils.containsKey(builders, downloadTask.notificationId)) {
                return
            }

            //判断是否又通知权限
            val nm: Boolean
            // Below Android 13 there is no runtime notification permission, so the notification is
            // posted without checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                nm =
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
            } else {
                nm = true
            }
            if (nm) {
                showNotification(downloadTask)
            } else {
                // Posts only if the user grants permission. A refusal logs a compliance warning
                // and no notification is shown.
                AdPermissionActivity.requestPermission(context, "notify") { granted ->
                    if (granted) {
                        showNotification(downloadTask)
                    } else {
                        Logger.instance.debug("【注意】通知栏权限未授权，下载类广告有合规风险！！")
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * Uses the download channel, the host app's icon as small icon, and maximum priority for
     * pre-8.0 devices. Auto-cancel is off so tapping does not dismiss it, there is no sound, and
     * the content is the starting layout from buildRemoteViews.
     */
    fun createBuilder(downloadTask: SYDownloadTask): NotifyBuilder {
        var builder: NotifyBuilder = NotifyBuilder(context, "download_channel").apply {
            val remoteViews = buildRemoteViews(downloadTask)
            smallIcon = context.applicationInfo.icon
            priority = Notification.PRIORITY_MAX
            autoCancel = false
            sound = null
            setContentView(remoteViews)
        }
        return builder
    }

    fun formatSize(size: Long): String {
        // size / 1024 is integer division, so 5767168 bytes gives 5632, then 5632 / 1024.0f = 5.5,
        // printed as "5.50M". The sub-kilobyte remainder is dropped first. String.format uses the
        // default locale, so the decimal separator may be a comma.
        return String.format("%.2f", size / 1024 / 1024.0f) + 'M'
    }

    /**
     * Mutable set of notification settings kept per task in builders, so the same settings can
     * become a new Notification whenever the content view changes.
     */
    inner class NotifyBuilder(context: Context, channel: String) {
        var smallIcon: Int = 0
        var priority: Int = 0
        var autoCancel: Boolean = false
        var sound: Uri? = null
        var channelId: String = channel
        var contentView: RemoteViews? = null
        /**
         * Passed through unchanged; while null, tapping the notification body has no action.
         */
        var contentIntent: PendingIntent? = null

        fun setContentView(customContentView: RemoteViews): NotifyBuilder {
            contentView = customContentView
            return this
        }

        /**
         * Creates a fresh platform builder on each call with the outer class's context. setWhen
         * takes the current time, so each re-post refreshes the timestamp. On Android 8.0+ the
         * channel governs sound and importance, so sound and priority matter only on older
         * versions.
         */
        fun build(): Notification {
            var builder: Notification.Builder?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = Notification.Builder(this@DownloadNotifier.context, channelId)
                    .setCustomContentView(contentView)
            } else {
                builder = Notification.Builder(this@DownloadNotifier.context).setCustomContentView(contentView)
            }
            builder.setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setSound(sound)
                .setPriority(priority)
            return builder.build()
        }
    }
}
