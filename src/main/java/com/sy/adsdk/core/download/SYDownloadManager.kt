/*
 * A singleton front for apk and generic downloads. Start, pause, resume, install and query calls
 * go to the processor from SYDownloadProcessor.processorFactory, and listener registration goes to
 * SYDownloadNotifier.instance. One apk query result is cached in memory under a "pkgName_version"
 * key. The notifier keeps that cache current through tryUpdatePreQueryInfo, onAppInstalled and
 * onAppUnInstalled. init sets up the notifier and the processor once, and a failed init leaves the
 * manager free to retry.
 */
package com.sy.adsdk.core.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.text.TextUtils
import com.sy.adsdk.SYDownloadProxy
import com.sy.adsdk.internal.DownloadConfig
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.ProcessorInitTask
import com.sy.adsdk.internal.Utils2
import java.io.File

class SYDownloadManager {
    /**
     * Set only from the bound service's binder, and null before a connection or after a
     * disconnect. Elsewhere in this class it is only logged.
     */
    private var downloadProxy: SYDownloadProxy? = null
    private var serviceConnection: ServiceConnection? = null
    /**
     * A one-entry cache of the last apk query, paired with preQueryKey. The key starts empty and
     * becomes null once the cached package is uninstalled.
     */
    private var preQueryTask: SYDownloadTask? = null
    private var preQueryKey: String? = ""
    private var initialized = false

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SYDownloadManager() }
        const val PRIORITY_HIGH = 10
        const val PRIORITY_NORMAL = 5
        const val PRIORITY_LOW = 1
        const val MAX_RUNNING_TASKS = 5
        const val DOWNLOAD_TYPE_APK = "apk"
        const val NET_TYPE_WIFI = 0
        const val NET_TYPE_MOBILE = 1
        const val NET_TYPE_ALL = 2
        /**
         * Status codes are compared against task.status by the manager, the notifier and the
         * notification receiver.
         */
        const val STATUS_PENDING = 1
        const val STATUS_DOWNLOADING = 2
        const val STATUS_PAUSED = 3
        const val STATUS_COMPLETED = 4
        const val STATUS_FAILED = 5
        const val STATUS_INSTALL_START = 6
        const val STATUS_INSTALLED = 7
    }

    fun queryApkDownloadInfo(pkgName: String?, pkgVersion: String?, callback: SYDownloadQueryCallback? = null) {
        // Any exception from the processor or from the callback is swallowed, so on failure the
        // callback is simply not called.
        try {
            Logger.instance.log("main queryApkDownloadInfo pkgName=$pkgName, version=$pkgVersion")
            Logger.instance.log("mDownloadProxy=$downloadProxy")
            // Null parts become the text "null" in the template, so pkgName "a" with a null
            // version gives the key "a_null".
            val key = "${pkgName}_${pkgVersion}"
            var result: SYDownloadTask? = null
            // A repeated key returns the cached task without asking the processor, even when that
            // cached result was null.
            if (TextUtils.equals(preQueryKey, key)) {
                Logger.instance.log("main queryApkDownloadInfo use memory result")
                result = preQueryTask
            } else {
                result = SYDownloadProcessor.processorFactory.processor().queryApkInfo(pkgName, pkgVersion)
                preQueryTask = result
                preQueryKey = key
            }
            Logger.instance.log("main queryApkDownloadInfo result=$result")
            callback?.onQueryResult(result)
        } catch (th: Throwable) {

        }
    }

    fun registerDownloadListener(key: String?, listener: SYDownloadListenerInner?) {
        // A null or empty key, or a null listener, makes this a no-op.
        if (!TextUtils.isEmpty(key) && listener != null) {
            SYDownloadNotifier.instance.register(key!!, listener)
        }

    }

    /**
     * The listener is keyed by the package name here, while startDownload keys it by the URL.
     */
    fun startDownloadApk(task: SYDownloadTask, listener: SYDownloadListenerInner? = null) {
        Logger.instance.log("startDownloadApk task=$task, mDownloadProxy=$downloadProxy")
        SYDownloadProcessor.processorFactory.processor().start(task)
        if (listener != null) {
            SYDownloadNotifier.instance.register(task.appPkgName, listener)
        }
    }

    fun pauseDownloadApk(task: SYDownloadTask) {
        SYDownloadProcessor.processorFactory.processor().pause(task.downloadId)
    }

    /**
     * 恢复下载
     */
    fun resumeDownloadApk(task: SYDownloadTask) {
        SYDownloadProcessor.processorFactory.processor().resume(task.downloadId)
    }

    /**
     * 安装
     */
    fun installApk(task: SYDownloadTask) {
        SYDownloadProcessor.processorFactory.processor().installApk(task)
    }

    /**
     * Called by the notifier on every status update. It replaces the cached task only when the
     * task's package and version form the cached key, so later queries see the newest status.
     */
    fun tryUpdatePreQueryInfo(task: SYDownloadTask) {
        val key = task.appPkgName + "_" + task.appVersion
        if (TextUtils.equals(key, preQueryKey)) {
            preQueryTask = task
        }
    }

    fun onAppInstalled(pkgName: String) {
        if (preQueryKey.isNullOrEmpty()) return
        // Only the cached task whose package name equals the installed package is marked.
        if (TextUtils.equals(preQueryTask?.appPkgName, pkgName)) {
            preQueryTask?.status = STATUS_INSTALLED
        }
    }

    /**
     * Unlike an install, an uninstall clears the cache completely, so the next query for that
     * package goes back to the processor.
     */
    fun onAppUnInstalled(pkgName: String) {
        if (preQueryKey.isNullOrEmpty()) return
        if (TextUtils.equals(preQueryTask?.appPkgName, pkgName)) {
            preQueryKey = null
            preQueryTask = null
        }
    }

    private fun bindService(contex: Context) {
        // A connection object is created only once. Later calls return here while it exists.
        if (serviceConnection != null) return
        val start = System.currentTimeMillis()
        Logger.instance.log("bindService start ts=${start}")
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                Logger.instance.log("bindService end cost=${System.currentTimeMillis() - start}")
                // A null binder leaves no proxy.
                downloadProxy = if (binder == null) {
                    null
                } else {
                    // use the in-process interface when available, otherwise wrap the binder in a proxy
                    val localInterface: IInterface? = binder.queryLocalInterface("com.sy.adsdk.ISYDownloadProxy")
                    if (localInterface is SYDownloadProxy) localInterface else SYDownloadProxy.Stub.Proxy(binder)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Logger.instance.log("onServiceDisconnected")
                downloadProxy = null
                bindService(contex)
            }

        }
        val intent = Intent(contex, SYDownloadService::class.java)
        // Setting the package limits the intent to this app's own service.
        intent.`package` = contex.packageName
        // BIND_AUTO_CREATE starts the service if it is not already running.
        contex.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun init(context: Context, config: DownloadConfig) {
        if (initialized) {
            return
        }
        try {
            SYDownloadNotifier.instance.init()
            Utils2.runTimed(ProcessorInitTask(context), "SYDownloadProcessor init ")
            // The flag is set only after both steps succeed. If either throws, it stays false and
            // the next init call tries again.
            initialized = true
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * The notifier's in-memory URL map is tried first, but its task is used only while its file
     * still exists on disk. Otherwise the processor is asked by URL.
     */
    fun queryDownloadInfo(url: String): SYDownloadTask? {
        var task = SYDownloadNotifier.instance.getDownloadTask(url)
        if (task != null && File(task.filePath).exists()) {
            return task
        }
        return SYDownloadProcessor.processorFactory.processor().queryByUrl(url)
    }

    fun unRegisterDownloadListener(key: String?, listener: SYDownloadListenerInner?) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            SYDownloadNotifier.instance.unRegister(key!!, listener)
        }
    }


    /**
     * Generic downloads register their listener under the task URL instead of the package name.
     */
    fun startDownload(task: SYDownloadTask, listener: SYDownloadListenerInner? = null) {
        Logger.instance.log("mDownloadProxy=$downloadProxy")
        SYDownloadProcessor.processorFactory.processor().start(task)
        if (listener != null) {
            SYDownloadNotifier.instance.register(task.url, listener)
        }
    }
}
