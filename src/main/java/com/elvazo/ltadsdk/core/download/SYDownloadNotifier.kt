/*
 * Fans out download events to listeners: status, progress and failure calls look up listeners by
 * the task's uniqueKey, install calls by package name, and each registered SYDownloadListenerInner
 * is called in turn. init registers SYDownloadReceiver for four download actions and, when the
 * brand check passes, a receiver for system package broadcasts that updates the AppInventory2 and
 * PackageUtils caches. A weak url-to-task cache is filled on the downloading status and read first
 * by SYDownloadManager.queryDownloadInfo. Listener lists are CopyOnWriteArrayList, so iterating
 * them while register or unRegister runs does not throw.
 */
package com.elvazo.ltadsdk.core.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.elvazo.ltadsdk.impl.AppInventory2
import com.elvazo.ltadsdk.impl.AppContextHolder
import com.elvazo.ltadsdk.impl.NetworkUtils
import com.elvazo.ltadsdk.impl.PackageUtils
import com.elvazo.ltadsdk.impl.SdkLogger
import java.util.ArrayList
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 下载通知管理
 */
class SYDownloadNotifier private constructor() {

    /**
     * Kept so destroy can unregister the same instance init registered; null until init reaches
     * that point.
     */
    private var receiver: SYDownloadReceiver? = null

    private var packageReceiver: PackageReceiver? = null

    /**
     * 下载监听器  多个下载，如果下载任务一样，可能会注册多次监听回调给多个业务方
     */
    @Volatile
    private var listenerMap: ConcurrentHashMap<String, MutableList<SYDownloadListenerInner>> =
        ConcurrentHashMap()

    /**
     * 内存缓存 Task 数据 url与任务
     */
    private var taskCache: WeakHashMap<String, SYDownloadTask> = WeakHashMap()

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SYDownloadNotifier() }

        val instance: SYDownloadNotifier by instanceHolder
    }

    /**
     * Does nothing if AppContextHolder has no context; a failure during registration is logged and
     * leaves the later receiver fields unset.
     */
    fun init() {
        // 注册广播接收器 用于下载业务的状态监听
        val context = AppContextHolder.getAppContext()
        if (context != null) {
            SdkLogger.logIfEnabled("registerLocalBroadcast")
            try {
                receiver = SYDownloadReceiver()
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.elvazo.ltadsdk.download.notify_progress")
                intentFilter.addAction("com.elvazo.ltadsdk.download.notify_status")
                intentFilter.addAction("com.elvazo.ltadsdk.download.will_install_pkg")
                intentFilter.addAction("com.elvazo.ltadsdk.download.notify_fail")
                // On Android 13 and later RECEIVER_NOT_EXPORTED keeps other apps from delivering
                // these actions; both branches also require the sender to hold
                // broadcastPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(
                        receiver,
                        intentFilter,
                        SYDownloadReceiver.broadcastPermission(),
                        null,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    context.registerReceiver(
                        receiver,
                        intentFilter,
                        SYDownloadReceiver.broadcastPermission(),
                        null
                    )
                }

                if (NetworkUtils.isBrandAllowed(context)) {
                    // 注册系统应用安装广播
                    packageReceiver = PackageReceiver()
                    val packageIntentFilter = IntentFilter()
                    packageIntentFilter.addAction("android.intent.action.PACKAGE_ADDED")
                    packageIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
                    packageIntentFilter.addAction("android.intent.action.PACKAGE_REPLACED")
                    // Package broadcasts carry a package: URI, so without this data scheme the
                    // filter would match none of them.
                    packageIntentFilter.addDataScheme("package")
                    context.registerReceiver(packageReceiver, packageIntentFilter)
                }
            } catch (throwable: Throwable) {
                SdkLogger.logException(throwable)
            }
        }
    }

    inner class PackageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            SdkLogger.logIfEnabled("intent.action=${intent.action}")
            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.action)) {
                // schemeSpecificPart of package:com.example.app is com.example.app.
                val pkgName = intent.data!!.schemeSpecificPart
                val instance = AppInventory2
                if (context != null) {
                    // Only packages listed as pending in AppInventory2 are recorded as installed,
                    // and the cache is saved only when the inventory actually changes.
                    if (AppInventory2.pendingPackages.contains(pkgName)) {
                        if (!AppInventory2.inventory.containsKey(pkgName)) {
                            AppInventory2.inventory[pkgName] = true
                            instance.saveCache(context)
                        }
                    }
                }
            } else if (TextUtils.equals(Intent.ACTION_PACKAGE_REMOVED, intent.action)) {
                val pkgName = intent.data!!.schemeSpecificPart
                val instance = AppInventory2
                if (context != null) {
                    if (AppInventory2.inventory.containsKey(pkgName)) {
                        AppInventory2.inventory.remove(pkgName)
                        instance.saveCache(context)
                    }
                    // 清除该包名的缓存
                    if (pkgName != null) {
                        try {
                            if (PackageUtils.pkgCache.containsKey(pkgName)) {
                                PackageUtils.pkgCache.remove(pkgName)
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                }
                // Runs even when context is null, so the manager's cached query for this package
                // is dropped regardless.
                SYDownloadManager.instance.onAppUnInstalled(pkgName)
            }
        }
    }

    /**
     * An exception from the first unregister skips the second and is only logged.
     */
    fun destroy(context: Context) {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver)
            }

            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver)
            }
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
    }

    /**
     * 下载状态变化通知
     */
    fun updateDownloadStatus(task: SYDownloadTask?, status: Int) {
        if (task == null) {
            return
        }

        // Runs before the listener check so the manager's cached query stays current even when no
        // one listens for this task.
        SYDownloadManager.instance.tryUpdatePreQueryInfo(task)

        SdkLogger.logIfEnabled("updateDownloadStatus, key=${task.uniqueKey}, status=$status")
        SdkLogger.logIfEnabled("mNotifyMap = $listenerMap")
        // Statuses not handled below, such as STATUS_PENDING or STATUS_INSTALLED, and tasks
        // without listeners produce no callback.
        if (listenerMap.containsKey(task.uniqueKey)) {
            when (status) {
                SYDownloadManager.STATUS_DOWNLOADING -> {
                    // 下载中，更新任务缓存
                    val listeners = listenerMap[task.uniqueKey]
                    if (listeners != null) {
                        for (listener: SYDownloadListenerInner in listeners) {
                            listener.onDownloadStart(task)
                            // 下载监听器的回调 onDownloadStart() 代表正常在下载中
                            taskCache[task.url] = task
                        }
                    }
                }

                SYDownloadManager.STATUS_PAUSED -> {
                    // 暂停
                    val listeners = listenerMap[task.uniqueKey]
                    if (listeners != null) {
                        for (listener: SYDownloadListenerInner in listeners) {
                            listener.onDownloadPaused(task)
                        }
                    }
                }

                SYDownloadManager.STATUS_COMPLETED -> {
                    // 成功
                    val listeners = listenerMap[task.uniqueKey]
                    if (listeners != null) {
                        for (listener: SYDownloadListenerInner in listeners) {
                            listener.onDownloadCompleted(task)
                        }
                    }
                }

                SYDownloadManager.STATUS_FAILED -> {
                    // 失败
                    taskCache.remove(task.url)
                }

                SYDownloadManager.STATUS_INSTALL_START -> {
                    // 安装开始
                    val listeners = listenerMap[task.uniqueKey]
                    if (listeners != null) {
                        for (listener: SYDownloadListenerInner in listeners) {
                            // Install start passes only the task's requestId, not the task.
                            listener.onInstallStart(task.requestId)
                        }
                    }
                }

            }
        }
    }

    /**
     * 下载进度变化通知
     */
    fun updateDownloadProgress(task: SYDownloadTask?, downloaded: Long, total: Long) {
        if (task == null) {
            return
        }

        // Not gated on containsKey; a missing key yields null and nothing is sent.
        val listeners = listenerMap[task.uniqueKey]
        if (listeners != null) {
            for (listener: SYDownloadListenerInner in listeners) {
                listener.onDownloadUpdate(task, downloaded, total)
            }
        }

    }

    /**
     * 下载过程发生错误
     */
    fun downloadFail(task: SYDownloadTask?, code: Int, reason: String?) {
        if (task == null) {
            return
        }

        val listeners = listenerMap[task.uniqueKey]
        if (listeners != null) {
            for (listener: SYDownloadListenerInner in listeners) {
                listener.onDownloadFailed(task, code, reason)
            }
        }
    }

    /**
     * 注册下载监听器
     */
    @Synchronized
    fun register(key: String, listener: SYDownloadListenerInner) {
        // Synchronized check-then-create means two first registrations for one key share one list;
        // a listener already present is not added twice, so it is called once per event.
        var listeners: MutableList<SYDownloadListenerInner>? = listenerMap[key]
        if (listeners == null) {
            listeners = CopyOnWriteArrayList()
            listenerMap[key] = listeners
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun onAppInstalled(pkgName: String, requestId: String) {
        SdkLogger.logIfEnabled("通知回调，安装成功 pkgName=$pkgName, requestId=$requestId")
        SdkLogger.logIfEnabled("mNotifyMap=$listenerMap")

        // The manager cache is updated first, whether or not anyone listens under this package
        // name.
        SYDownloadManager.instance.onAppInstalled(pkgName)
        // Looked up by package name, so only listeners registered under the package, as
        // startDownloadApk does, receive onInstalled.
        if (listenerMap.containsKey(pkgName)) {
            val listeners: MutableList<SYDownloadListenerInner>? = listenerMap[pkgName]
            if (listeners != null) {
                for (listener: SYDownloadListenerInner in listeners) {
                    listener.onInstalled(requestId)
                }
            }
        }
    }

    /**
     * 取消注册下载监听器
     */
    @Synchronized
    fun unRegister(key: String, listener: SYDownloadListenerInner) {
        if (listenerMap.containsKey(key)) {
            val listeners: MutableList<SYDownloadListenerInner>? = listenerMap[key]
            if (listeners != null) {
                listeners.remove(listener)
                // Removing the last listener drops the key, so updateDownloadStatus skips later
                // status events for it.
                if (listeners.isEmpty()) {
                    listenerMap.remove(key)
                }
            }
        }
    }

    /**
     * 根据url 获取信息
     */
    fun getDownloadTask(url: String): SYDownloadTask? {
        // Null when the url was never cached, was evicted on failure, or its weak entry was
        // cleared.
        return taskCache[url]
    }
}
