/*
 * Brings the ad SDK up in two stages. init stores the config and sets up logging, crash reporting,
 * the connectivity receiver, the event database, the plugin loader and the first ADX adapter.
 * start then refreshes the global config and reports readiness back to the caller. This object's
 * fields hold the shared state: initialized gates start, the atomic ready and initializing flags
 * stop a second start attempt from overlapping a running one, and startTime, initCost and
 * adxInitCost feed the sdk_start event. The expected call order is init, then start, then initAdn,
 * whose refresh callbacks end in notifyInitResult.
 */
package com.sy.adsdk.pkg

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.text.TextUtils
import com.sy.adsdk.api.SYAdInitConfig
import com.sy.adsdk.api.SYAdSdkInitCallback
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.mediation.AdnAdapter
import java.util.concurrent.atomic.AtomicBoolean

object SdkBootstrap {
    // 非首次初始化时写入的固定首次初始化时间
    private const val INIT_TIME: Long = 1749657601000
    /**
     * Also set in init's finally block, so it is true after any init call returns, whichever path
     * that call took.
     */
    @JvmField
    var initialized: Boolean = false
    @JvmField
    var initCallback: SYAdSdkInitCallback? = null
    /**
     * Flips to true only from initAdn's callbacks; once set, start answers onSuccess at once.
     */
    @JvmField
    var ready = AtomicBoolean(false) //系统是否正常启动
    /**
     * Stays null until the loadPlugin callback reports its init flag.
     */
    @JvmField
    var pluginReady: Boolean? = null
    /**
     * Claimed by compareAndSet in start; cleared again on failure, on missing config, or once
     * ready is set.
     */
    @JvmField
    var initializing = AtomicBoolean(false) //是否正在初始化
    @JvmField
    var startTime: Long = 0
    /**
     * Measured from initBegin, so it includes the time in adxInitCost.
     */
    @JvmField
    var initCost: Long = 0 //init耗时
    @JvmField
    var adxInitCost: Long = 0 //adx初始化耗时

    /**
     * The early returns inside the try still pass through the finally block, so the first-init
     * bookkeeping is always scheduled.
     */
    @JvmStatic
    fun init(app: Application?, config: SYAdInitConfig?) {
        try {
            if (initialized) {
                Logger.debug("multi init")
                return
            }
            if (app == null || config == null) {
                Logger.debug("init fail，context or config is empty")
                return
            }
            // 设置为已经初始化
            initialized = true
            Logger.init(config.debug, app)
            val initBegin = System.currentTimeMillis()
            var processName: String? = ""
            // The first-init flag is resolved only when logging is on: a cached flag wins, then
            // any stored deviceId means false, otherwise the stored first_init is used, defaulting
            // to true. For example, deviceId "abc" gives first=false, and that value is cached.
            if (Logger.enabled) {
                processName = AppInfo.getProcessName(app)
                // 已有deviceId的老用户不算首次初始化
                val cachedFirst = FeatureFlags.firstInit
                val first: Boolean
                if (cachedFirst != null) {
                    first = cachedFirst
                } else {
                    val deviceId = SharePrefManager.getValue<String>(app, "deviceId", "")
                    if (!TextUtils.isEmpty(deviceId ?: "")) {
                        FeatureFlags.firstInit = false
                        first = false
                    } else {
                        val storedFirst = SharePrefManager.getValue<Boolean>(app, "first_init", true)
                        FeatureFlags.firstInit = storedFirst
                        first = storedFirst ?: true
                    }
                }
                Logger.debugTagged("", "\r\nSYAdSdk init begin process=$processName" + ", first=" + first)
            }

            var mainProcess = false
            try {
                // The main process is the one whose name equals the package name; if the lookup
                // throws, mainProcess stays false.
                mainProcess = TextUtils.equals(app.packageName, AppInfo.getProcessName(app))
            } catch (t: Throwable) {
                Logger.logException(t)
            }
            // 初始化当前进程SDK
            if (!(mainProcess || isDownloadProcess(app) || config.supportMultiProcess)) {
                if (Logger.enabled) {
                    Logger.debugTagged("", "不支持多进程 process=$processName")
                }
                return  // 不支持多进程，直接返回
            }
            if (Logger.enabled) {
                // SDK版本、ROM、ABI
                Logger.log("SYAdSdk init version=" + "2.4.4.0" + ", buildts=" + 1778314027414L)
                Logger.log("SYAdSdk init rom info=" + SdkConfig.getRomInfo() + ", abi=" + Build.SUPPORTED_ABIS[0])
                Logger.log("SYAdSdk init targetSdkVer=" + try {
                    app.applicationInfo.targetSdkVersion
                } catch (t: Throwable) {
                    Build.VERSION.SDK_INT
                } + ", runVer=" + Build.VERSION.SDK_INT)
            }

            // The handler reads PluginVersion.crashHandler only when a crash arrives. If the
            // CrashHandler below was not installed, nothing is saved, and a failure while saving
            // is only logged.
            Logger.crashHandler = { error: Throwable? ->
                if (error != null) {
                    if (Logger.enabled) {
                        Logger.log("crash handler reportException, error=" + true + " ")
                    }
                    val crashHandler = PluginVersion.crashHandler
                    if (crashHandler != null) {
                        try {
                            crashHandler.saveCrashReport(crashHandler.buildReport(error, true))
                        } catch (t: Throwable) {
                            Logger.logException(t)
                        }
                    }
                }
            }
            AdManager.getInstance().appForegroundChecker = { AppContextHolder.isForeground }
            // 初始化一些参数
            AdSdkConfigHolder.config = config
            DeviceControl.controller = config.getController()
            // The default is true; only a Boolean under the "ebl_colt_csh" ext key overrides it,
            // and values of other types are ignored.
            var cshExecutor = true
            try {
                val `val` = config.getExt().getExtValue("ebl_colt_csh")
                if (`val` is Boolean) {
                    cshExecutor = `val`
                }
            } catch (t: Throwable) {
                Logger.logException(t)
            }
            if (Logger.enabled) {
                Logger.log("csh init ebl=" + cshExecutor + ", dft=" + false)
            }
            // The CrashHandler is installed when the ext flag is true or when
            // FeatureFlags.isEnabled(app, false) returns true.
            if (cshExecutor || FeatureFlags.isEnabled(app, false)) {
                val handler = CrashHandler(app)
                handler.version = "2.4.4.0"
                PluginVersion.crashHandler = handler
            } else {
                Logger.log("disable lis csh")
            }
            // 注册网络变化广播监听
            val observer = NetConnectObserver.getInstance()
            // The receiver is registered on the application context. A failure is logged and init
            // continues without network-change updates.
            try {
                observer.context = app.applicationContext
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                val receiver = observer.NetworkReceiver()
                observer.context!!.registerReceiver(receiver, filter)
            } catch (t: Throwable) {
                Logger.logException(t)
            }
            DeviceIdCache.reporter = AnalyticsReporter(Analytics.getInstance())
            // Runs on the worker pool. The opened flag keeps the database from being opened twice,
            // and the DownloadController callback runs only after both handles are set.
            TaskScheduler.runInWorkPool {
                val analytics = Analytics.getInstance()
                val eventSink = EventSinkAdapter(analytics)
                AppContextHolder.setEventSink(eventSink)
                val database = EventDatabase() //数据库
                analytics.dbHelper = database
                val callback = DownloadController(analytics, app)
                // 只打开一次数据库，打开后执行回调
                if (!database.opened) {
                    database.opened = true
                    val helper: SQLiteOpenHelper = database.OpenHelper(app)
                    database.writableDb = helper.writableDatabase
                    database.readableDb = helper.readableDatabase
                    callback.invoke()
                }
            }
            // The current session id is sent as the requestId of the sdk_init event.
            try { //上报事件
                val params = AdEventParams()
                params.requestId = AppContextHolder.sessionId
                Analytics.getInstance().reportEvent("sdk_init", params)
            } catch (t: Throwable) {
                Logger.logException(t)
            }

            // The builtin plugin description is handed to PluginManager; its callback records the
            // loaded version and stores the init result in pluginReady.
            val pluginConfig = PluginConfig()
            pluginConfig.bizKey = "syadv2"
            pluginConfig.entryClass = "com.sy.adsdk.plugin.entry.AdSdkPluginClient"
            pluginConfig.supportMinVersion = 25121900
            pluginConfig.config = config
            pluginConfig.builtin = true
            pluginConfig.internalVersion = 26050700
            PluginManager.loadPlugin(app, pluginConfig) { init, plugin ->
                if (plugin != null) {
                    PluginVersion.version = "" + plugin.loadedVersion
                }
                pluginReady = init
            }

            val adxInit = System.currentTimeMillis()
            // 初始化 ADX SDK
            val adnAdapter: AdnAdapter? = AdapterRegistry.getAdapter(0)
            if (adnAdapter != null) {
                adnAdapter.init(AppContextHolder.context, config, object : AdSdkInitLogCallback {
                    override fun initSuccess() {
                    }

                    override fun initFail(code: Int, message: String?) {
                    }

                    override fun onLog(msg: String?, exception: Throwable?) {
                    }
                })
            }
            val initEnd = System.currentTimeMillis()
            // Example: initBegin 1000, adxInit 1300 and initEnd 1450 give initCost 450 and
            // adxInitCost 150.
            initCost = initEnd - initBegin
            adxInitCost = initEnd - adxInit
            if (Logger.enabled) {
                Logger.debugTagged("", "SYAdSdk init end process=" + processName + ", cost=" + initCost + ", adx init cost=" + adxInitCost)
            }
        } catch (t: Throwable) {
            Logger.logException(t)
        } finally {
            // 设置为已经初始化
            initialized = true
            // This worker task runs only when first_init_ts is missing or not positive. It
            // resolves firstInit by the same rule as above, then stores the current time for a
            // first init and INIT_TIME otherwise. Unless firstInit is false, first_init is then
            // saved as false. For example, a new install stores now and first_init=false.
            TaskScheduler.postToWorkThread {
                val initTs = SharePrefManager.getValue<Long>(app, "first_init_ts", 0L)
                if (initTs == null || initTs <= 0) {
                    if (FeatureFlags.firstInit == null && FeatureFlags.firstInit == null) {
                        val deviceId = SharePrefManager.getValue<String>(app, "deviceId", "")
                        if (!TextUtils.isEmpty(deviceId ?: "")) { //老用户处理
                            FeatureFlags.firstInit = false
                        } else {
                            FeatureFlags.firstInit = SharePrefManager.getValue<Boolean>(app, "first_init", true)
                        }
                    }
                    SharePrefManager.putValue(
                        app,
                        "first_init_ts",
                        (if (FeatureFlags.firstInit == true) System.currentTimeMillis() else INIT_TIME)
                    )
                }
                if (FeatureFlags.firstInit != false) {
                    SharePrefManager.putValue(app, "first_init", false)
                }
            }
        }
    }

    /**
     * Requires a prior init. Checks run in a fixed order: not initialized, then already ready,
     * then download process, then a start already in progress.
     */
    @JvmStatic
    fun start(callBack: SYAdSdkInitCallback?) {
        if (!initialized) {
            Logger.debug("sdk启动失败，请先调用SYAdSdk.init()初始化")
            callBack?.onFail(
                AdError.ERROR_START_FAIL_NOINIT.first,
                AdError.ERROR_START_FAIL_NOINIT.second
            )
            return
        }
        try {
            if (Logger.enabled) {
                Logger.debug("SYAdSdk start sReady=" + ready.get())
            }
            if (ready.get()) {
                callBack?.onSuccess()
                return
            }
            // In the download process start returns here without calling callBack.
            if (isDownloadProcess(
                    AppContextHolder.getAppContext()
                )
            ) {
                return
            }
            // Only one caller can claim the flag; a concurrent second caller gets
            // ERROR_INIT_PROCESSING.
            if (!initializing.compareAndSet(false, true)) {
                callBack?.onFail(
                    AdError.ERROR_INIT_PROCESSING.first,
                    AdError.ERROR_INIT_PROCESSING.second
                )
                return
            }
            startTime = System.currentTimeMillis()
            initializing.compareAndSet(false, true)
            AdSdkConfigHolder.started = true
            DeviceIdCache.load()
            // Kept so that notifyInitResult can deliver onSuccess later.
            initCallback = callBack
            //准备设备信息
            TaskScheduler.runInWorkPool {
                DeviceControl.prepare(
                    AppContextHolder.getAppContext()
                )
            }
            // A missing config releases the claim and reports ERROR_INIT_PARAMS_EMPTY.
            // PluginManager.initialized and DefaultTask below still run.
            val config: SYAdInitConfig? = AdSdkConfigHolder.config
            if (config != null) {
                initAdn(config, callBack)
            } else {
                initializing.compareAndSet(true, false)
                callBack?.onFail(
                    AdError.ERROR_INIT_PARAMS_EMPTY.first,
                    AdError.ERROR_INIT_PARAMS_EMPTY.second
                )
            }
            PluginManager.initialized = true
            try {
                TaskScheduler.runInWorkPool(DefaultTask)
            } catch (t: Throwable) {
                Logger.logException(t)
            }
        } catch (t: Throwable) {
            // Any throw releases the claim so that a later start can retry, and reports
            // ERROR_START_FAIL_UNKNOWN.
            Logger.logException(t)
            initializing.compareAndSet(true, false)
            callBack?.onFail(
                AdError.ERROR_START_FAIL_UNKNOWN.first,
                AdError.ERROR_START_FAIL_UNKNOWN.second
            )
        }
    }

    /**
     * 是否是dld进程
     *
     * @param context 上下文
     * @return true-是，false-不是
     */
    @JvmStatic
    fun isDownloadProcess(context: Context?): Boolean {
        // Returns true only for a non-empty process name containing ":dldprocess"; lookup errors
        // give false.
        try {
            val pn = AppInfo.getProcessName(context)
            return !TextUtils.isEmpty(pn) && pn!!.contains(":dldprocess")
        } catch (t: Throwable) {
            Logger.logException(t)
        }
        return false
    }

    /**
     * 所有广告系统初始化
     *
     * @param config
     * @param callback
     */
    @JvmStatic
    fun initAdn(config: SYAdInitConfig?, callback: SYAdSdkInitCallback?) {
        if (Logger.enabled) {
            Logger.log("SYAdSdk init initADN config=" + config)
        }
        //初始化全局配置
        AppConfig.AppConfigHolder.getConfig().refreshConfig(true, { code, message ->
            if (code == 0) {
                // 还没初始化好
                if (!ready.get()) {
                    ready.compareAndSet(false, true)
                    initializing.compareAndSet(true, false)
                    notifyInitResult(false)
                }
            } else {
                if (!ready.get()) { // 初始化失败了
                    initializing.compareAndSet(true, false)
                    callback?.onFail(code, message)
                }
            }
        }, {
            // The second lambda fires when the cached config has loaded. It marks ready and
            // notifies with true, so a refresh result arriving later skips its success branch.
            if (Logger.enabled) {
                Logger.log("first cache load, init success")
            }
            ready.compareAndSet(false, true)
            initializing.compareAndSet(true, false)
            notifyInitResult(true)
        })
    }

    /**
     * sInitOpt is true when readiness came from the cached config.
     */
    @JvmStatic
    fun notifyInitResult(sInitOpt: Boolean) {
        // Example: startTime 5000 and a current time of 5200 give startcost 200.
        val cost: Long =
            System.currentTimeMillis() - startTime
        if (Logger.enabled) {
            Logger.log("SYAdSdk init notifyInitResult cost=$cost")
        }
        // The callback is taken once and then cleared, so a stored callback receives onSuccess
        // only once.
        val callback: SYAdSdkInitCallback? = initCallback
        callback?.onSuccess()
        //处理全局事件及回调
        initCallback = null
        startTime = 0
        val initCost: Long = SdkBootstrap.initCost
        val adxInitCost: Long = SdkBootstrap.adxInitCost
        // The sdk_start event carries the init, ADX and start costs plus the cache flag.
        val params = AdEventParams()
        params.putExtra("initcost", initCost)
        params.putExtra("initadxcost", adxInitCost)
        params.putExtra("startcost", cost)
        params.putExtra("initopt", sInitOpt)
        Analytics.getInstance().reportEvent("sdk_start", params)
    }
}
