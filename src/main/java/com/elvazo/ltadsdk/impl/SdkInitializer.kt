/*
 * Runs the ad SDK's two-phase startup: init must come first, and start only gets past its first
 * check once init has set initialized. init records the config, then wires logging, crash
 * reporting, a connectivity receiver and the event database on a worker thread, reports sdk_init,
 * loads the plugin and initializes adapter 0 while timing the work. start stores one callback and
 * asks AppConfig for a config refresh through initAdn. Either the refresh result or a first cache
 * load can flip ready, and the ready compare-and-set lets only the first of them notify. ready,
 * initializing, callback and the timing fields are shared across these calls.
 */
package com.elvazo.ltadsdk.impl

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.api.SYAdSdkInitCallback
import com.elvazo.ltadsdk.api.ad.AdError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告sdk的入口类
 */
internal object SdkInitializer {

    
    /**
     * Set in start and read by notifyInitResult to work out the start cost, then reset to 0 after
     * the callback runs.
     */
    private var startTime = 0L
    /**
     * initCost and initAdxCost are written only at the end of a complete init, so they are still 0
     * in the sdk_start event if init returned early or threw.
     */
    private var initCost = 0L
    private var initAdxCost = 0L

    /**
     * sdk是否 初始化
     */
    @JvmField
    var initialized = false

    /**
     * sdk是否启动
     */
    @JvmField
    val ready = AtomicBoolean(false)

    /**
     * Holds the success flag from the plugin load callback, and stays null until that callback
     * runs.
     */
    @JvmField
    var firstInit: Boolean? = null

    /**
     * sdk是否正在处理start
     */
    private val initializing = AtomicBoolean(false)

    /**
     * start回调
     */

    private var callback: SYAdSdkInitCallback? = null

    /**
     * 初始化
     */
    @JvmStatic
    fun init(application: Application?, config: SYAdInitConfig?) {
        // Any Throwable in init is only logged, and the finally block below still runs.
        try {

            // 防止多次init
            if (initialized) {
                SdkLogger.logAlways("multi init")
                return
            }

            // 参数校验
            if (application == null || config == null) {
                SdkLogger.logAlways("init fail，context or config is empty")
                return
            }
            // Set before the process checks, so a repeat call in an unsupported process also stops
            // at the multi init check.
            initialized = true

            SdkLogger.init(config.debug, application)

            if (config.npCheck) {
                AppContextHolder.init(application, true, true)
            }

            // 打印init流程耗时
            val initStart = System.currentTimeMillis()

            // 仅在debug模式读取进程名
            var proc = ""
            if (SdkLogger.enabled) {
                proc = PackageUtils.getProcessName(application)
                // First-init resolution: use the cached DeviceChecker value, else a stored
                // deviceId means false, else use the stored first_init flag (default true), and
                // cache the result. Here it is only logged.
                val fi = DeviceChecker.isFirstInit ?: run {
                    val pre = PreferenceStore.get(application, "deviceId", "")
                    if (!TextUtils.isEmpty(pre)) {
                        DeviceChecker.isFirstInit = false
                        false
                    } else {
                        PreferenceStore.get(application, "first_init", true).also {
                            DeviceChecker.isFirstInit = it
                        } ?: true
                    }
                }
                SdkLogger.logAlwaysTagged("", "\r\nSYAdSdk init begin process=$proc, first=$fi")
            }

            // The main process is the one whose name equals the package name, and any failure to
            // read the name counts as not main.
            val isMain = try {
                TextUtils.equals(application.packageName, PackageUtils.getProcessName(application))
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                false
            }
            // A non-main process goes on only if it is the download process or
            // config.supportMultiProcess is set. Otherwise init returns, but initialized is
            // already true and the finally work still runs.
            if (!isMain && !isDownloadProcess(application) && !config.supportMultiProcess) {
                if (SdkLogger.enabled) {
                        SdkLogger.logAlwaysTagged("", "不支持多进程 process=$proc")
                }
                return
            }

            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("SYAdSdk init version=" + "2.4.7.3" + ", buildts=" + 1780652386182L)
                SdkLogger.logIfEnabled("SYAdSdk init rom info=${RomInfoProvider.getRomInfo()}, abi=${Build.SUPPORTED_ABIS[0]}")
                SdkLogger.logIfEnabled("SYAdSdk init targetSdkVer=" + try {
                    application.applicationInfo.targetSdkVersion
                } catch (e: Throwable) {
                    Build.VERSION.SDK_INT
                } + ", runVer=" + Build.VERSION.SDK_INT)
            }

            // 添加异常捕获
            SdkLogger.errorHandler = { e ->
                if (e != null) {
                    if (SdkLogger.enabled)
                        SdkLogger.logIfEnabled("crash handler reportException, error=" + true + " ")
                    // A crash file is written only when CrashHolder.reporter exists, which happens
                    // further down only when crash collection stays on. Write errors are logged,
                    // not rethrown.
                    val holder = CrashHolder.reporter
                    if (holder != null) {
                        try {
                            holder.writeCrashFile(holder.buildCrashInfo(e, true))
                        } catch (ex: Throwable) {
                            SdkLogger.logException(ex)
                        }
                    }
                }
            }
            AdManager.instance.appForegroundCheck = {
                AppContextHolder.mainProcess
            }

            // start reads this later, and if it is null there, start fails with
            // ERROR_INIT_PARAMS_EMPTY.
            ConfigHolder.config = config
            AdController.controller = config.controller
            // 初始化cshHolder
            val cshEnable = try {
                // The ext value counts only when it is a Boolean. If it is missing or not a
                // Boolean, or reading it throws, the value is true.
                val ext = config.ext
                ext.getExtValue("ebl_colt_csh")?.let {
                    if (it is Boolean) it else null
                } ?: true
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                true
            }

            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("csh init ebl=" + cshEnable + ", dft=false")
            }
            // The reporter is skipped only when the flag is false and cshChecker also returns
            // false. For example, a false flag with a true check still creates the reporter.
            if (!cshEnable && !DeviceChecker.cshChecker.check(application, false)) {
                SdkLogger.logIfEnabled("disable lis csh")
            } else {
                CrashHolder.reporter = CrashReporter2(application).apply {
                    version = "2.4.7.3"
                }
            }


            // 监听网络连接变化，直接使用全局context
            val observer = NetConnectObserver.instance
            // If registering the receiver fails, the error is logged and init continues without
            // network change updates.
            try {
                observer.context = application.applicationContext
                val observerFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                observer.context.registerReceiver(observer.ConnectivityReceiver(), observerFilter)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }

            // 初始化deviceId的回调
            DeviceIdManager.onDeviceIdGenerated = EventReporter2(EventReporter.holder.getInstance())

            // 初始化埋点模块
            TaskScheduler.runOnWorkerPool {
                // Runs on the worker pool, so init returns before the database is open, and
                // sdk_init below may be reported first.
                val analytics = EventReporter.holder.getInstance()

                AppContextHolder.addLifecycleListener(TrackerListener(analytics))

                val database = EventDatabase()
                analytics.mDBHelper = database
                val onReady = DatabaseCallback(analytics, application)
                // 数据库只打开一次
                if (!database.opened) {
                    // The opened flag is set before the helper opens, and onReady runs only after
                    // both database handles are assigned.
                    database.opened = true
                    val helper = database.OpenHelper(application)
                    database.writableDb = helper.writableDatabase
                    database.readableDb = helper.readableDatabase
                    onReady.invoke()
                }
            }

            // 上报sdk_init事件
            try {
                // The event carries the current AppContextHolder sessionId.
                val parameters = EventParams()
                parameters.sessionId = AppContextHolder.sessionId
                EventReporter.holder.getInstance().reportEvent("sdk_init", parameters)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }

            // These plugin values are passed as they are to PluginManager.loadPlugin together with
            // the init config.
            val pluginConfig = PluginConfig()
            pluginConfig.bizKey = "yltmbadv2"
            pluginConfig.entryClassName = "com.elvazo.ltadsdk.plugin.entry.AdSdkPluginClient"
            pluginConfig.pluginVersion = 25121900
            pluginConfig.initConfig = config
            pluginConfig.useBuiltin = false
            pluginConfig.supportMinVersion = 26060500

            // 加载插件
            PluginManager.loadPlugin(application, pluginConfig) { success, manager ->
                manager?.let {
                    // The loaded plugin's version is kept for crash info, and firstInit takes the
                    // load result whether or not a manager came back.
                    CrashHolder.pluginVersion = "" + it.pluginVersion
                }

                firstInit = success
            }

            // initCost counts from initStart and initAdxCost counts only the adapter step. For
            // example, initStart=1000, adxStartTime=1040 and end=1100 give initCost=100 and
            // initAdxCost=60.
            val adxStartTime = System.currentTimeMillis()
            val adnAdapter = AdnAdapterRegistry.getAdapter(0)
            // If no adapter is registered under 0, this step is skipped without error.
            adnAdapter?.init(AppContextHolder.application, config, AdnInitCallback())
            val initEndTime = System.currentTimeMillis()

            initCost = initEndTime - initStart
            initAdxCost = initEndTime - adxStartTime

            if (SdkLogger.enabled) {
                SdkLogger.logAlwaysTagged("", "SYAdSdk init end process=$proc, cost=$initCost, adx init cost=$initAdxCost")
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        } finally {
            // This runs on every exit path, including the early returns for null arguments and
            // unsupported processes. Once both arguments were given, later init calls stop at the
            // multi init check, and start() gets past its initialized check.
            if (application != null && config != null) {
                initialized = true
            }
            // Posted work writes first_init_ts once. When the stored value is missing or <=0, it
            // resolves first-init the same way as above and stores the current time if this is the
            // first init, else a fixed constant.
            TaskScheduler.postToWorkHandler {
                val firstInit = PreferenceStore.get(application, "first_init_ts", 0L)
                if (firstInit == null || firstInit <= 0) {
                    if (DeviceChecker.isFirstInit == null) {
                        val pre = PreferenceStore.get(application, "deviceId", "")
                        if (!TextUtils.isEmpty(pre)) {
                            DeviceChecker.isFirstInit = false
                        } else {
                            DeviceChecker.isFirstInit = PreferenceStore.get(application, "first_init", true)
                        }
                    }
                    PreferenceStore.put(application,
                        "first_init_ts",
                        if (DeviceChecker.isFirstInit == true) System.currentTimeMillis() else 1749657601000L)
                }

                // Because the check is != false, a null value also clears the stored first_init
                // flag.
                if (DeviceChecker.isFirstInit != false) {
                    PreferenceStore.put(application,"first_init", false)
                }
            }
        }
    }


    /**
     * 是否是下载进程
     */
    private fun isDownloadProcess(context: Context?): Boolean {
        try {
            val proc = PackageUtils.getProcessName(context)
            // An empty process name counts as not the download process, and a name containing the
            // marker counts as the download process.
            return !TextUtils.isEmpty(proc) && proc.contains(":dldprocess")
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            return false
        }
    }

    /**
     * 启动
     */
    @JvmStatic
    fun start(initCallback: SYAdSdkInitCallback?) {

        // Calling start before init reports ERROR_START_FAIL_NOINIT and does no other work.
        if (!initialized) {
            SdkLogger.logAlways("sdk启动失败，请先调用SYAdSdk.init()初始化")
            initCallback?.onFail(AdError.ERROR_START_FAIL_NOINIT.first, AdError.ERROR_START_FAIL_NOINIT.second)
            return
        }

        try {
            if (SdkLogger.enabled)
                SdkLogger.logAlways("SYAdSdk start sReady=" + ready.get())
            // Once ready, each later start succeeds at once without refreshing the config.
            if (ready.get()) {
                initCallback?.onSuccess()
                return
            }

            // 如果是下载进程，则不进行操作
            if (isDownloadProcess(AppContextHolder.getAppContext())) {
                return
            }

            // 如果正在初始化，则直接返回
            if (initializing.get()) {
                initCallback?.onFail(AdError.ERROR_INIT_PROCESSING.first, AdError.ERROR_INIT_PROCESSING.second)
                return
            }

            startTime = System.currentTimeMillis()
            initializing.compareAndSet(false, true)

            ConfigHolder.started = true

            // The device id is generated on every start that gets this far, before the config
            // refresh begins.
            DeviceIdManager.generateDeviceId()

            // Only one callback is held, and notifyInitResult invokes it once and then clears it.
            callback = initCallback

            TaskScheduler.runOnWorkerPool {
                // 初始化广告控制类
                AdController.bindContext(AppContextHolder.getAppContext())
            }
            // With a null config, initializing is cleared so that a later start can try again.
            ConfigHolder.config?.let {
                initAdn(it, initCallback)
            } ?: kotlin.run {
                // 设置初始化失败
                initializing.compareAndSet(true, false)
                initCallback?.onFail(AdError.ERROR_INIT_PARAMS_EMPTY.first,
                    AdError.ERROR_INIT_PARAMS_EMPTY.second)
            }

            PluginManager.initialized = true

            try {
                // A failure to schedule the retry task is logged and does not fail start.
                TaskScheduler.runOnWorkerPool(AdnRetryTask.task)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        } catch (e: Throwable) {
            // Any exception clears initializing, so a later start can retry, and reports
            // ERROR_START_FAIL_UNKNOWN.
            SdkLogger.logException(e)
            // 设置初始化失败
            initializing.compareAndSet(true, false)
            initCallback?.onFail(AdError.ERROR_START_FAIL_UNKNOWN.first, AdError.ERROR_START_FAIL_UNKNOWN.second)
        }
    }

    /**
     * 开始初始化adn
     */
    private fun initAdn(config: SYAdInitConfig, initCallback: SYAdSdkInitCallback?) {
        if (SdkLogger.enabled)
            SdkLogger.logIfEnabled("SYAdSdk init initADN config=$config")

        // The first lambda gets the refresh result and the trailing lambda fires on a first cache
        // load, so either one can complete start.
        AppConfig.instance.updateConfig(true, { code, message ->
            if (code == 0) {
                // For example, if the cache load fires first, it sets ready and notifies with
                // true, and a later code 0 then sees ready and does nothing.
                if (!ready.get()) {
                    ready.compareAndSet(false, true)
                    initializing.compareAndSet(true, false)
                    // initOpt is false for the refresh path and true for the cache path, and it is
                    // reported in sdk_start.
                    notifyInitResult(false)
                    
                }
            } else {
                if (!ready.get()) {
                    initializing.compareAndSet(true, false)
                    // A failure reaches the callback only while not ready, so a refresh error
                    // after a cache success stays silent.
                    initCallback?.onFail(code, message)
                    
                }
            }
        }) {
            if (SdkLogger.enabled)
                SdkLogger.logIfEnabled("first cache load, init success")
            if (ready.compareAndSet(false, true)) {
                initializing.compareAndSet(true, false)
                notifyInitResult(true)
            }
        }
    }

    /**
     * start成功，通知
     */
    private fun notifyInitResult(initOpt: Boolean) {
        // The start cost is measured from the startTime set in start up to this notification.
        val startCost = System.currentTimeMillis() - startTime
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("SYAdSdk init notifyInitResult cost=$startCost")
        }
        callback?.onSuccess()
        // Clearing the callback stops any later success path from calling it again.
        callback = null
        startTime = 0

        val pInitCost = initCost
        val pAdxInitCost = initAdxCost

        // sdk_start reports the init, adapter and start costs along with which path completed
        // start.
        val p = EventParams()
        p.put("initcost", pInitCost)
        p.put("initadxcost", pAdxInitCost)
        p.put("startcost", startCost)
        p.put("initopt", initOpt)
        EventReporter.holder.getInstance().reportEvent("sdk_start", p)
    }
}
