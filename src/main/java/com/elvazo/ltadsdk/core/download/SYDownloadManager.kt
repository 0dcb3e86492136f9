/*
 * Coordinates app downloads for the SDK: start, pause, resume and install requests go to
 * SYDownloadProcessor, and listener registration goes to SYDownloadNotifier, keyed by url for
 * startDownload and by package name for startDownloadApk. It holds a single cached query result
 * keyed "pkg_version", which queryApkDownloadInfo fills and tryUpdatePreQueryInfo, onAppInstalled
 * and onAppUnInstalled keep in step as the notifier reports status changes. init sets up the
 * notifier and the processor init task once, and bindDownloadService separately binds
 * SYDownloadService and keeps whichever AIDL proxy it receives.
 */
package com.elvazo.ltadsdk.core.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.text.TextUtils
import com.elvazo.ltadsdk.ISYDownloadProxy
import com.elvazo.ltadsdk.impl.DownloadConfig
import com.elvazo.ltadsdk.impl.DownloadInitTask
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.SdkUtils
import java.io.File

/**
 * The constructor is private; the one instance comes from instance, created lazily under a lock on
 * first access.
 */
class SYDownloadManager private constructor() {

    /**
     * 是否已经初始化过
     */
    private var initialized = false

    /**
     * 下载服务的 AIDL 代理
     */
    private var downloadProxy: ISYDownloadProxy? = null
    /**
     * Set on the first bindDownloadService call and used there as the guard against binding again.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * 内存里缓存查询信息的 key 和 结果
     */
    private var cachedQueryKey: String? = ""
    /**
     * Result stored for cachedQueryKey and possibly null; a cached null still counts as a hit in
     * queryApkDownloadInfo.
     */
    private var cachedTask: SYDownloadTask? = null

    companion object {

        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SYDownloadManager() }

        val instance: SYDownloadManager by instanceHolder

        /**
         * 状态
         */
        const val STATUS_PENDING = 1
        const val STATUS_DOWNLOADING = 2
        const val STATUS_PAUSED = 3
        const val STATUS_COMPLETED = 4
        const val STATUS_FAILED = 5
        const val STATUS_INSTALL_START = 6
        const val STATUS_INSTALLED = 7

        /**
         * 网络类型
         */
        const val NET_TYPE_WIFI = 0
        const val NET_TYPE_MOBILE = 1
        const val NET_TYPE_ALL = 2

        /**
         * 优先级
         */
        const val PRIORITY_HIGH = 10
        const val PRIORITY_NORMAL = 5
        const val PRIORITY_LOW = 1

        const val DOWNLOAD_TYPE_APK = "apk"

        // 调度器配置
        const val MAX_RUNNING_TASKS = 5
    }


    /**
     * 绑定下载服务
     */
    fun bindDownloadService(context: Context) {
        if (serviceConnection != null) {
            return
        }

        // Captured by the callback so the connect latency can be logged in onServiceConnected.
        val startTime = System.currentTimeMillis()
        SdkLogger.logIfEnabled("bindService start ts=$startTime")
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val cost = System.currentTimeMillis() - startTime
                SdkLogger.logIfEnabled("bindService end cost=$cost")

                downloadProxy = if (service == null) {
                    null
                } else {
                    // 同进程直接使用本地接口，否则使用跨进程代理
                    val localInterface: IInterface? =
                        service.queryLocalInterface("com.elvazo.ltadsdk.ISYDownloadProxy")
                    // The descriptor string must equal the one the AIDL stub was generated with,
                    // or the local lookup returns null and calls go through the Binder proxy even
                    // in the same process.
                    if (localInterface != null && localInterface is ISYDownloadProxy) {
                        localInterface
                    } else {
                        ISYDownloadProxy.Stub.Proxy(service)
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                SdkLogger.logIfEnabled("onServiceDisconnected")
                downloadProxy = null

                // 尝试重新绑定
                bindDownloadService(context)
            }
        }
        val intent = Intent(context, SYDownloadService::class.java)
        intent.`package` = context.packageName
        // BIND_AUTO_CREATE creates the service if needed; downloadProxy stays null until
        // onServiceConnected runs, so it can still be null right after this returns.
        context.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    /**
     * 初始化
     */
    fun init(context: Context, config: DownloadConfig) {
        if (initialized) {
            return
        }

        // The notifier is initialized first, so its download receivers are registered before the
        // processor init task runs.
        try {
            // 初始化下载通知
            SYDownloadNotifier.instance.init()

            // 初始化
            SdkUtils.measureTime(DownloadInitTask(context), "SYDownloadProcessor init ")

            // Set only after both steps succeed, so a thrown error is logged and a later init call
            // tries again.
            initialized = true
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }


    /**
     * 安装成功后修改缓存中的任务状态
     */
    fun onAppInstalled(pkgName: String) {
        // The cached key has the form "pkgName_version"; the cached task's package name must match exactly.
        // With nothing cached it does nothing.
        if (cachedQueryKey.isNullOrEmpty() || cachedTask?.appPkgName != pkgName) {
            return
        }

        // Changes the status on the cached task object itself, so any holder of that same object
        // sees STATUS_INSTALLED too.
        cachedTask?.status = STATUS_INSTALLED
    }

    /**
     * 卸载成功后删除缓存中的任务状态
     */
    fun onAppUnInstalled(pkgName: String) {
        if (cachedQueryKey.isNullOrEmpty() || cachedTask?.appPkgName != pkgName) {
            return
        }

        // With the key null, TextUtils.equals never matches, so the next queryApkDownloadInfo asks
        // the processor again for any key.
        cachedQueryKey = null
        cachedTask = null
    }

    /**
     * 开始下载
     */
    fun startDownload(task: SYDownloadTask, inner: SYDownloadListenerInner? = null) {
        SdkLogger.logIfEnabled("mDownloadProxy=$downloadProxy")

        SYDownloadProcessor.instance.startDownload(task)
        if (inner != null) {
            // Listeners registered here use the url as key, while startDownloadApk uses the
            // package name.
            SYDownloadNotifier.instance.register(task.url, inner)
        }
    }

    /**
     * 注册下载监听器
     */
    fun registerDownloadListener(key: String?, inner: SYDownloadListenerInner?) {
        // A null or empty key or a null listener is ignored without any log.
        if (!TextUtils.isEmpty(key) && inner != null) {
            SYDownloadNotifier.instance.register(key!!, inner)
        }
    }

    /**
     * 取消注册下载监听器
     */
    fun unRegisterDownloadListener(key: String?, inner: SYDownloadListenerInner?) {
        if (!TextUtils.isEmpty(key) && inner != null) {
            SYDownloadNotifier.instance.unRegister(key!!, inner)
        }
    }

    /**
     * 查询应用是否下载
     */
    fun queryApkDownloadInfo(
        pkgName: String?,
        version: String?,
        callback: SYDownloadQueryCallback? = null
    ) {
        try {
            SdkLogger.logIfEnabled("main queryApkDownloadInfo pkgName=$pkgName, version=$version")
            SdkLogger.logIfEnabled("mDownloadProxy=$downloadProxy")
            // For example pkgName com.example.app and version 1.0 give com.example.app_1.0; null
            // inputs appear as the text null, e.g. null_null.
            val key = "${pkgName}_${version}"
            val downloadTask: SYDownloadTask?
            if (TextUtils.equals(cachedQueryKey, key)) {
                SdkLogger.logIfEnabled("main queryApkDownloadInfo use memory result")
                downloadTask = cachedTask
            } else {
                downloadTask = SYDownloadProcessor.instance
                    .queryApkDownloadTask(pkgName, version)
                cachedTask = downloadTask
                cachedQueryKey = key
            }
            SdkLogger.logIfEnabled("main queryApkDownloadInfo result=$downloadTask")
            // Any throwable, including one thrown by the callback, is swallowed, so the callback
            // may not be called at all.
            callback?.onQueryResult(downloadTask)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 开始下载应用
     */
    fun startDownloadApk(task: SYDownloadTask, inner: SYDownloadListenerInner? = null) {
        SdkLogger.logIfEnabled("startDownloadApk task=$task, mDownloadProxy=$downloadProxy")

        SYDownloadProcessor.instance.startDownload(task)
        if (inner != null) {
            SYDownloadNotifier.instance.register(task.appPkgName, inner)
        }
    }

    /**
     * 暂停应用下载
     */
    fun pauseDownloadApk(task: SYDownloadTask) {
        SYDownloadProcessor.instance.pauseDownload(task.downloadId)
    }

    /**
     * 恢复应用下载
     */
    fun resumeDownloadApk(task: SYDownloadTask) {
        // Resume is done by refreshing the task through its downloadId.
        SYDownloadProcessor.instance.refreshDownloadTask(task.downloadId)
    }

    /**
     * 安装应用
     */
    fun installApk(task: SYDownloadTask) {
        SYDownloadProcessor.instance.broadcastStatusAfterCheck(task)
    }

    fun queryDownloadInfo(url: String): SYDownloadTask? {
        // 优先从通知缓存中获取任务
        val cache = SYDownloadNotifier.instance.getDownloadTask(url)
        // A cached task whose file no longer exists, e.g. after the file at filePath was deleted,
        // is skipped and the processor is asked instead.
        if (cache != null && File(cache.filePath).exists()) {
            return cache
        }

        // 无通知信息再考虑调用 Processor 获取信息
        return SYDownloadProcessor.instance.queryDownloadTask(url)
    }

    /**
     * 更新下载任务信息
     *
     * @param task 下载任务
     */
    fun tryUpdatePreQueryInfo(task: SYDownloadTask) {
        // 修改状态后，如果内存缓存了之前的查询信息，需要更新一下，保证查询一致性
        if (TextUtils.equals("${task.appPkgName}_${task.appVersion}", cachedQueryKey)) {
            // The key is built exactly as in queryApkDownloadInfo; when package and version differ
            // from the cached key, the cached result is left alone.
            cachedTask = task
        }
    }
}
