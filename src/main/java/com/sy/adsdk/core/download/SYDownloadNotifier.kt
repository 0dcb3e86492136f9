/*
 * A singleton that turns download broadcasts and package events into listener callbacks. init
 * registers a permission-protected receiver for progress, status, install and failure actions,
 * and, for allowed brands, a package add/remove receiver. Listeners are kept per key, and fail,
 * status and progress events are dispatched by task.uniqueKey, while install events are dispatched
 * by package name. Status updates also refresh SYDownloadManager's query cache and a weak
 * URL-to-task map that SYDownloadManager.queryDownloadInfo reads.
 */
package com.sy.adsdk.core.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.sy.adsdk.internal.AppContext
import com.sy.adsdk.internal.AppInfo2
import com.sy.adsdk.internal.AppInventory
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.NetworkUtils
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 跨进程广播处理及通知外部回调
 */
class SYDownloadNotifier {

    /**
     * Each key maps to a copy-on-write list, so dispatch loops can iterate while listeners are
     * added or removed on other threads.
     */
    @Volatile
    private var listenersByKey = ConcurrentHashMap<String, MutableList<SYDownloadListenerInner>>()
    /**
     * With a WeakHashMap, an entry may disappear once its URL string is no longer strongly
     * referenced elsewhere, so a lookup miss is normal.
     */
    private val taskByUrl = WeakHashMap<String, SYDownloadTask>()
    private var downloadReceiver: SYDownloadReceiver? = null
    private var packageReceiver: PackageReceiver? = null

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SYDownloadNotifier()
        }
    }

    fun init() {
        // Without an application context, nothing is registered.
        val app = AppContext.contextHolder.get() ?: return
        Logger.instance.log("registerLocalBroadcast")
        try {
            downloadReceiver = SYDownloadReceiver()
            val filter = IntentFilter()
            filter.addAction("com.sy.adsdk.download.notify_progress")
            filter.addAction("com.sy.adsdk.download.notify_status")
            filter.addAction("com.sy.adsdk.download.will_install_pkg")
            filter.addAction("com.sy.adsdk.download.notify_fail")
            // On API 33 and later, the receiver is registered as not exported. Both paths require
            // senders to hold the permission from permissionHolder.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(downloadReceiver, filter, SYDownloadReceiver.permissionHolder.permission(), null, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(downloadReceiver, filter, SYDownloadReceiver.permissionHolder.permission(), null);
            }
            // The package receiver is registered only when isBrandAllowed returns true.
            if (NetworkUtils.instance.isBrandAllowed(app)) {
                packageReceiver = PackageReceiver()
                val packageFilter = IntentFilter()
                packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
                packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
                packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
                // Package broadcasts carry a "package:" data URI, and without this scheme the
                // filter would not match them.
                packageFilter.addDataScheme("package")
                app.registerReceiver(packageReceiver, packageFilter)
            }

        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }

    }

    /**
     * Exceptions, for example from unregistering with a context the receivers were not registered
     * on, are only logged.
     */
    fun destroy(context: Context) {
        try {
            downloadReceiver?.let {
                context.unregisterReceiver(downloadReceiver)
            }
            packageReceiver?.let {
                context.unregisterReceiver(packageReceiver)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * Synchronized with unRegister, so creating a list and removing an emptied key cannot
     * interleave. Registering the same listener twice under one key keeps a single entry.
     */
    @Synchronized
    fun register(key: String, listener: SYDownloadListenerInner) {
        var listeners = listenersByKey[key]
        if (listeners == null) {
            listeners = java.util.concurrent.CopyOnWriteArrayList()
            listenersByKey[key] = listeners
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun unRegister(key: String, listener: SYDownloadListenerInner) {
        // An emptied list is removed, so containsKey in updateDownloadStatus reports only keys
        // that still have listeners.
        if (listenersByKey.containsKey(key)) {
            listenersByKey[key]?.let {
                it.remove(listener)
                if (it.isEmpty()) {
                    listenersByKey.remove(key)
                }
            }
        }
    }

    fun getDownloadTask(url: String): SYDownloadTask? {
        return taskByUrl[url]
    }

    /**
     * Failure is passed to every listener under the task's uniqueKey. Neither map is changed.
     */
    fun downloadFail(task: SYDownloadTask?, errType: Int, errorMsg: String?) {
        if (task == null) return
        listenersByKey[task.uniqueKey]?.let {
            for (listener in it) {
                listener.onDownloadFailed(task, errType, errorMsg)
            }
        }
    }

    fun updateDownloadStatus(task: SYDownloadTask?, status: Int) {
        if (task == null) return
        // The manager's cache is refreshed before the listener check, so it updates even when no
        // one is listening.
        SYDownloadManager.instance.tryUpdatePreQueryInfo(task)
        Logger.instance.log("updateDownloadStatus, key=${task.uniqueKey}, status=${status}")
        Logger.instance.log("mNotifyMap = ${listenersByKey}")
        // With no listeners for the key, nothing below runs, including the URL map updates.
        if (listenersByKey?.containsKey(task.uniqueKey!!)!!) {

            listenersByKey[task.uniqueKey!!]?.let {
                for (listener in it) {
                    // Other statuses, such as pending or installed, produce no callback.
                    when (status) {
                        SYDownloadManager.STATUS_COMPLETED -> {
                            listener.onDownloadCompleted(task)
                        }
                        SYDownloadManager.STATUS_PAUSED -> {
                            listener.onDownloadPaused(task)
                        }
                        // A failed status calls no listener and only drops the URL mapping.
                        // Repeating the removal for each listener is harmless.
                        SYDownloadManager.STATUS_FAILED -> {
                            //failed后不再执行除删除外的操作
                            taskByUrl.remove(task?.url)
                        }
                        // A downloading status notifies the listener and records the task by URL
                        // for later lookups by queryDownloadInfo.
                        SYDownloadManager.STATUS_DOWNLOADING -> {
                            listener.onDownloadStart(task)
                            taskByUrl[task.url] = task
                        }
                        SYDownloadManager.STATUS_INSTALL_START -> {
                            listener.onInstallStart(task.requestId)
                        }
                    }
                }


            }


        }

    }

    /**
     * Install events are matched by package name, not by uniqueKey. The manager's cached task is
     * marked installed first.
     */
    fun onAppInstalled(pkgName: String, requestId: String) {
        Logger.instance.log("通知回调，安装成功 pkgName=$pkgName, requestId=$requestId")
        Logger.instance.log("mNotifyMap=$listenersByKey")
        SYDownloadManager.instance.onAppInstalled(pkgName)
        if (listenersByKey.containsKey(pkgName)) {
            listenersByKey[pkgName]?.let {
                for (listener in it) {
                    listener.onInstalled(requestId)
                }
            }
        }
    }

    /**
     * Progress is dispatched by uniqueKey with total and pos passed through unchanged.
     */
    fun updateDownloadProgress(task: SYDownloadTask?, total: Long, pos: Long) {
        if (task == null) return
        listenersByKey[task.uniqueKey!!]?.let {
            for (listener in it) {
                listener.onDownloadUpdate(task, total, pos)
            }
        }
    }


    /**
     * Keeps AppInventory and AppInfo2 in step with package installs and removals, and tells the
     * manager about uninstalls. ACTION_PACKAGE_REPLACED matches neither branch and is only logged.
     */
    inner class PackageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Logger.instance.log("intent.action=${intent.action}")

            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.action)) {
                val pkgName = intent.data!!.schemeSpecificPart
                if (context != null) {
                    // Only a package on the pending list that is not yet in the inventory is
                    // added, and the cache is then saved.
                    if (AppInventory.pendingList.contains(pkgName)) {
                        if (!AppInventory.inventoryMap.containsKey(pkgName)) {
                            AppInventory.inventoryMap[pkgName] = true
                            AppInventory.saveCache(context)
                        }
                    }
                }

            } else if (TextUtils.equals(Intent.ACTION_PACKAGE_REMOVED, intent.action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                // This branch is reached only for a real uninstall. Removals that are part of a
                // replace carry EXTRA_REPLACING set to true and are skipped.
                val pkgName = intent.data!!.schemeSpecificPart
                if (context != null) {
                    if (AppInventory.inventoryMap.containsKey(pkgName)) {
                        AppInventory.inventoryMap.remove(pkgName)
                        AppInventory.saveCache(context)
                    }
                    try {
                        if (AppInfo2.appInfoMap.containsKey(pkgName)) {
                            AppInfo2.appInfoMap.remove(pkgName)
                        }
                    } catch (e: Throwable) {
                    }
                }
                // Runs even when the context is null, so the manager's cache is cleared for any
                // uninstalled package.
                SYDownloadManager.instance.onAppUnInstalled(pkgName)
            }
        }


    }


}
