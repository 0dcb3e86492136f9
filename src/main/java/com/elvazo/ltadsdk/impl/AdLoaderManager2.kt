/*
 * Shows and updates a custom download-progress notification for an ad download task, keyed by the
 * task's notification ID. startDownloadNotification checks the processor config and skips IDs
 * already in pendingBuilders. It then either shows the notification at once or first asks for
 * notification permission through AdPermissionActivity. showNotification stores a NotifyBuilder
 * per ID and posts a notification without an icon. It then loads the app icon asynchronously,
 * reposts the same ID with the icon, and caches the bitmap so later rebuilds of the view keep it.
 */
package com.elvazo.ltadsdk.impl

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

import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.core.AdFileProvider
import com.elvazo.ltadsdk.core.download.SYDownloadProcessor
import com.elvazo.ltadsdk.core.download.SYDownloadTask
import com.elvazo.ltadsdk.core.permission.AdPermissionActivity

import java.io.File

class AdLoaderManager2(var context: Context) {

    // 按通知ID存储对应的NotifyBuilder
    var pendingBuilders = SparseArray<NotifyBuilder>()
    // 按通知ID缓存已下载的图标
    var iconCache = SparseArray<Bitmap>()
    var lastNotifyTime: Long = 0
    /**
     * Assigned once in init; construction throws NullPointerException if the system service lookup
     * returns null.
     */
    var notificationManager: NotificationManager

    /**
     * The order matters: notificationManager must be set before createChannel runs, because
     * createChannel uses it.
     */
    init {
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
        if (service == null) {
            throw NullPointerException("null cannot be cast to non-null type android.app.NotificationManager")
        }
        this.notificationManager = service as NotificationManager
        this.createChannel()
    }

    /**
     * The channel ID download_channel must match the one NotifyBuilder gets in
     * createNotificationBuilder. Below API 26 channels do not exist and nothing is created.
     * Lights, vibration and sound are all turned off, so posting and reposting the notification
     * stays silent.
     */
    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("download_channel", "下载", NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Builds a PendingIntent that opens the file at task.filePath as an APK install, through the
     * FileProvider authority made of the package name plus .sysdkFileProvider, with read access
     * granted on the content URI. The request code is the notification ID, so each task gets its
     * own PendingIntent.
     */
    fun createOpenFileIntent(task: SYDownloadTask): PendingIntent {
        val file = File(task.filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val uri = AdFileProvider.getPathStrategy(context, context.packageName + ".sysdkFileProvider").getUriForFile(file)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        return PendingIntent.getActivity(context, task.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Builds a fresh view in its initial state: the title with the app name, progress text at 0M
     * of 0M, the bar at 0 of 100, and a pause action button. Every call starts from scratch, so an
     * icon appears only if it comes from iconCache or the caller sets it afterwards.
     */
    fun buildRemoteViews(task: SYDownloadTask): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.ltad_layout_download_notification)
        remoteViews.setTextViewText(R.id.syad_notify_tv_title, "正在下载：" + task.appName)
        remoteViews.setTextViewText(R.id.syad_notify_tv_progress, "已完成：0M，总大小：0M")
        remoteViews.setProgressBar(R.id.syad_notify_progress_bar, 100, 0, false)
        remoteViews.setViewVisibility(R.id.syad_notify_progress_bar, View.VISIBLE)
        
        // iconCache is filled only after a successful icon load in showNotification, so the first
        // build for a task has no icon.
        val taskIcon = iconCache[task.notificationId]
        if (taskIcon != null) {
            remoteViews.setImageViewBitmap(R.id.syad_notify_iv_app_icon, taskIcon)
        }
        
        val color = context.resources.getColor(R.color.ltad_color_black)
        remoteViews.setTextColor(R.id.syad_notify_tv_action, color)
        remoteViews.setTextViewText(R.id.syad_notify_tv_action, "暂停")
        remoteViews.setInt(R.id.syad_notify_tv_action, "setBackgroundResource", R.drawable.ltad_bg_notify_button_downloading)
        
        // Tapping the action button sends a broadcast limited to this app's package, carrying the
        // task's downloadId so the receiver knows which download to switch.
        val intent = Intent("action_change_download_status").apply {
            setPackage(context.packageName)
            putExtra("task_download_id", task.downloadId)
        }
        
        // Using notificationId as the request code keeps one broadcast PendingIntent per task.
        // With FLAG_UPDATE_CURRENT, a rebuild for the same task updates its extra instead of
        // adding another intent.
        val pendingIntent = PendingIntent.getBroadcast(context, task.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        remoteViews.setOnClickPendingIntent(R.id.syad_notify_tv_action, pendingIntent)
        return remoteViews
    }

    /**
     * Returns without posting when config disables notifications; a null config counts as allowed.
     * It also returns when a builder already exists for this ID, so repeated calls for one task
     * post only once. Any throwable is logged, not rethrown.
     */
    fun startDownloadNotification(task: SYDownloadTask) {
        try {
            SdkLogger.logIfEnabled("notification startDownload start")
            val config = SYDownloadProcessor.instance.config
            if (config != null && !config.allowShowNotify) {
                return
            }
            if (SdkUtils.hasKey(pendingBuilders, task.notificationId)) {
                return
            }
            // Below Android 13 there is no runtime notification permission, so it counts as
            // granted; from 13 on, areNotificationsEnabled decides.
            val hasPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
                if (service == null) {
                    throw NullPointerException("null cannot be cast to non-null type android.app.NotificationManager")
                }
                (service as NotificationManager).areNotificationsEnabled()
            }
            if (hasPermission) {
                showNotification(task)
            } else {
                // The permission activity's callback shows the notification only on true; on
                // false, a compliance warning is logged unconditionally.
                AdPermissionActivity.launch(context, "notify") {
                    if (it) {
                        showNotification(task)
                    } else {
                        SdkLogger.logAlways("【注意】通知栏权限未授权，下载类广告有合规风险！！")
                    }
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * The builder is stored before the first notify so the icon callback can find it by ID. If the
     * builder is gone when the icon arrives, the update is dropped.
     */
    fun showNotification(task: SYDownloadTask) {
        SdkLogger.logIfEnabled("send download notification")
        val builder = createNotificationBuilder(task)
        pendingBuilders.put(task.notificationId, builder)
        
        // 首先显示不带图标的通知
        notificationManager.notify(task.notificationId, builder.build())
        
        // 然后异步加载图标
        ImageLoader.loadIcon(AppContextHolder.getAppContext(), task.appIcon, 25, object : ImageLoader.ImageLoadListener {
            // This rebuilds the whole RemoteViews, so the update resets text and progress to the
            // initial state before adding the icon. Reusing the same notification ID replaces the
            // posted notification instead of adding a second one.
            override fun onImageLoaded(icon: Bitmap) {
                if (icon != null) {
                    SdkLogger.logIfEnabled("icon下载成功")
                    try {
                        val remoteViews = buildRemoteViews(task)
                        remoteViews.setImageViewBitmap(R.id.syad_notify_iv_app_icon, icon)
                        val notifyBuilder = pendingBuilders[task.notificationId]
                        if (notifyBuilder != null) {
                            notifyBuilder.setCustomContentView2(remoteViews)
                            // Caching the icon lets later buildRemoteViews calls for this task
                            // include it without loading it again.
                            iconCache.put(task.notificationId, icon)
                            
                            // 使用初始通知ID更新通知
                            val notification = notifyBuilder.build()
                            notificationManager.notify(task.notificationId, notification)
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                }
            }
            // A failed icon load leaves the first, icon-less notification in place.
            override fun onImageLoadFailed(e: Throwable?) {}
        })
    }

    /**
     * The small icon is the host app's icon, and autoCancel false keeps the notification after a
     * tap. contentIntent stays null, so tapping the body does nothing. The priority only applies
     * below Android O; from O on, the channel's IMPORTANCE_DEFAULT applies instead.
     */
    fun createNotificationBuilder(task: SYDownloadTask): NotifyBuilder {
        val builder = NotifyBuilder(context, "download_channel")
        val remoteViews = buildRemoteViews(task)
        builder.smallIcon = context.applicationInfo.icon
        builder.priority = Notification.PRIORITY_MAX
        builder.autoCancel = false
        builder.sound = null
        builder.setCustomContentView2(remoteViews)
        return builder
    }

    /**
     * Integer division by 1024 first drops any remainder below a full KB, then division by 1024.0f
     * gives MB. For example, 5,767,168 bytes becomes 5632, then 5.50, returned as 5.50M.
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    fun formatSize(size: Long): String {
        val mb = size / 1024 / 1024.0f
        return String.format("%.2f", mb) + 'M'
    }

    /**
     * Keeps the settings as plain fields and creates a new Notification on each build call, so a
     * stored builder can be rebuilt after its custom view changes. Because the class is inner,
     * build uses the outer class's context; the constructor parameter is not a property.
     */
    inner class NotifyBuilder(context: Context, val channel: String) {
        var smallIcon: Int = 0
        var priority: Int = 0
        var autoCancel: Boolean = false
        var sound: Uri? = null
        var contentIntent: PendingIntent? = null
        var customContentView: RemoteViews? = null

        /**
         * Returns the builder itself so calls can be chained.
         */
        fun setCustomContentView2(customContentView: RemoteViews) = apply { this.customContentView = customContentView }

        fun build(): Notification {
            // From API 26 the channel ID is required; older versions use the constructor without a
            // channel.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, channel).setCustomContentView(customContentView)
            } else {
                Notification.Builder(context).setCustomContentView(customContentView)
            }
            
            // setWhen takes the time of each build, so reposting after the icon loads refreshes
            // the timestamp.
            return builder.setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setSound(sound)
                .setPriority(priority)
                .build()
        }
    }
}
