/*
 * Sets up the app process. onCreate builds the single Flutter engine, which is shared through the
 * companion object and an engine cache. It also starts crash and logcat capture, screen adaptation
 * for an 812×375 dp design, keep-alive, the queue floating window, activity tracking and several
 * analytics and attribution SDKs. Which attribution SDKs start depends on the CHANNEL_NAME
 * manifest meta-data read by getChannelName. A second group, including push and ad mediation,
 * starts only when initMethod is called. The "initMethod" preference gates device-id reading and
 * sensors collection, and user and device ids are cached in volatile fields.
 */
package com.sydalix.sagame

import android.app.ActivityManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.annotation.Keep
import androidx.multidex.MultiDex
import androidx.work.Configuration

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.a_2
import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig
import com.elvazo.ltsdk.core.LTAdSdk
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker
import com.sydalix.flaotingwindow.service.FxSystemSimple
import com.elvazo.ltsdk.interfaces.listener.SdkDeviceInfoListener
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sydalix.hm_cloud.GameManager
import com.sydalix.hm_cloud.utils.LogUtils
import com.sydalix.sagame.push.PushInitializer
import com.sydalix.sagame.push.PushMethodChannelPlugin
import com.sydalix.sagame.ui.activity.SplashActivity
import com.tencent.bugly.crashreport.CrashReport

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener

import java.util.HashMap

import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener

import net.niuxiaoer.device_identity.DeviceIdentityUtil

import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

@Keep
class CloudGame: Application(), Configuration.Provider {
    /**
     * Process-wide state: the one Flutter engine, the Application assigned in onCreate, and the
     * simple name of the last resumed activity.
     */
    companion object {
        var flutterEngine: FlutterEngine? = null
        /**
         * Delegates.notNull makes instance() throw IllegalStateException until onCreate assigns
         * it, so getVersion and any other caller must run after that assignment.
         */
        private var instance:CloudGame by Delegates.notNull()
        fun instance():CloudGame{
            return instance
        }
        const val TAG = "CloudGame"
        /**
         * Set on every resume and never cleared on pause, so it names the last resumed activity,
         * or is empty before the first resume.
         */
        var currentActivityName = ""
        const val DOUYIN_CLIENT_KEY = "YOUR_DOUYIN_CLIENT_KEY"
    }

    /**
     * Key under which setUserId stores the user id in EsLogDatabase and getOrInitUserId reads it
     * back.
     */
    private val KEY_USER_ID = "user_id"

    /** The consent screen while it is open (SplashActivity sets it). */
    var splashActivity: SplashActivity? = null

    /** Page views of the consent screen go to this tracker. */
    val tracker: Tracker by lazy {
        TrackerBuilder.createDefault("https://stat.analytics.example/matomo.php", 2)
            .build(Matomo.getInstance(this))
    }
    /**
     * True once the Dart entrypoint has run. initFlutterEngine sets it right after running the
     * entrypoint, so a later executeDartEntrypoint() returns early.
     */
    @Volatile
    private var executeDartEntrypoint: Boolean = false
    /**
     * Cache filled by getOrInitUserId or setUserId; null means no id has been loaded yet.
     */
    @Volatile
    private var userId: String ?= null
    /**
     * Written only by getOrInitDeviceId, and only while the initMethod preference is true.
     */
    @Volatile
    private var deviceId: String ?= null

    /**
     * Acts only on the "vivo" channel: it turns off install-status collection and passes the
     * "hieib" key as false to GlobalSetting. onCreate calls it before the engine or any SDK
     * starts.
     */
    private fun closeYlhInstallListener() {
        val isVivo = getChannelName() == "vivo"
        Log.d(TAG, "closeYlhInstallListener: $isVivo")
        if (isVivo) {
            GlobalSetting.setEnableCollectAppInstallStatus(false)
            GlobalSetting.setConvOptimizeInfo(mapOf("hieib" to false))
        }
    }


    /**
     * Scans the running processes for the given pid. It returns null if the ActivityManager or its
     * process list is unavailable, or if no entry matches.
     */
    private fun getProcessName(context: Context, pid: Int): String? {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val processes = manager?.runningAppProcesses ?: return null
        for (processInfo in processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }


    /**
     * Builds the open-SDK config with OkHttp networking and Picasso images and hands it to
     * a_2.initConfig. Any exception is caught and logged, so a failure here does not stop the rest
     * of initMethod.
     */
    private fun initDouYinOpenSDK() {
        try {
            val sdkConfig = DouYinOpenSDKConfig.Builder()
                .context(this@CloudGame)
                .clientKey(DOUYIN_CLIENT_KEY)
                .networkService(OpenNetworkOkHttpServiceImpl())
                .imageService(PicassoOpenImageServiceImpl())
                .autoStartTracker(true)
                .build()

            a_2.initConfig(sdkConfig)
            io.flutter.Log.d(TAG, "✅ DouYin OpenSDK init success")
        } catch (e: Exception) {
            io.flutter.Log.e(TAG, "❌ DouYin OpenSDK init failed: ${e.message}", e)
        }
    }

    /**
     * MultiDex.install goes here because attachBaseContext runs before onCreate, so secondary-dex
     * classes can be loaded by the time any SDK code in onCreate runs.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this) // 开启多 Dex 支持
    }


    public fun enableSensorsDataCollect() {
        SensorsManager.enableCollect()
    }

    /**
     * The flag makes every call after the first return early. flutterEngine must already exist
     * (initFlutterEngine creates it in onCreate), otherwise the !! throws.
     */
    fun executeDartEntrypoint() {
        if (executeDartEntrypoint) {
            return
        }
        executeDartEntrypoint = true
        flutterEngine!!.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
    }

    /**
     * Reads the CHANNEL_NAME manifest meta-data, using the ApplicationInfoFlags overload on API 33
     * and later and the int-flag overload before that. A missing key, missing meta-data or any
     * exception gives "unknown". The result decides which channel-gated code runs: "vivo",
     * "douyin" or "kuaishou".
     */
    fun getChannelName(): String {
        return try {
            val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
            appInfo.metaData?.getString("CHANNEL_NAME") ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }
    }


    /**
     * Returns "" and leaves the field untouched while the initMethod preference is false.
     * Otherwise it takes DeviceIdentityUtil(context).c() and drops values made only of zeros and
     * dashes: "00000000-0000" matches [0-]+ and becomes "", while "a1b2-0000" is kept. The local
     * deviceId shadows the field, so the result, empty or not, is cached via this.deviceId.
     */
    public fun getOrInitDeviceId(context: Context): String {
        var deviceId = ""
        if (SPUtils.getInstance().getBoolean("initMethod", false)) {
            deviceId = DeviceIdentityUtil(context).c()
            // 全为 0 或 '-' 的标识视为无效
            deviceId = if (deviceId.isNotEmpty() && "[0-]+".toRegex().matches(deviceId)) {
                ""
            } else {
                deviceId
            }
            this.deviceId = deviceId
        }
        return deviceId
    }

    /**
     * Returns the cached id, or else loads it from EsLogDatabase and caches it. A missing value is
     * not cached, so while none is stored, each call queries the database again and returns null.
     */
    public fun getOrInitUserId(context: Context): String? {
        var userId = this.userId
        if (userId == null) {
            userId = EsLogDatabase.get(context).getKv(KEY_USER_ID)
            if (userId == null) {
                return null
            } else {
                this.userId = userId
            }
        }
        return userId
    }

    /**
     * Formats versionName and versionCode as name_code, e.g. "2.3.1_231"; any lookup failure gives
     * "unknown". It calls instance(), so it only works after onCreate has assigned it.
     */
    fun getVersion(): String {
        return try {
            val packageInfo = instance().packageManager.getPackageInfo(instance().packageName, 0)
            "${packageInfo.versionName}_${packageInfo.versionCode.toLong()}"
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * Runs only for the "douyin" channel. getChannelName is called three times on that path, and
     * each call re-reads the manifest.
     */
    fun initByteDance() {
        io.flutter.Log.d("CloudGame douyin:",getChannelName())
        if (getChannelName() == "douyin") {
            io.flutter.Log.d("CloudGame initByteDance:",getChannelName())
            val config = BDConvertConfig()
            config.i(false)
            config.p(true)
            config.m(true)
            config.n(true)
            BDConvert.d(this, config)
        }
    }

    /**
     * Returns early if an engine already exists, so at most one engine is created per process. The
     * entrypoint runs before the plugins are added and before GameManager receives the engine. The
     * engine is cached under "cloud_game_flutter_engine", so Flutter screens can attach to the
     * already-running engine through FlutterEngineCache instead of starting a new one.
     */
    fun initFlutterEngine(){
        if (flutterEngine != null) {
            return
        }
        flutterEngine = FlutterEngine(this)
        // 执行 Dart 入口
        flutterEngine!!.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )
        executeDartEntrypoint = true
        try {
            io.flutter.Log.d(TAG, "✅ Generated plugins registered with FlutterEngine")
        } catch (e: Exception) {
            io.flutter.Log.e(TAG, "❌ Failed to register generated plugins: ${e.message}", e)
        }
        // 预热引擎
        FlutterEngineCache.getInstance().put("cloud_game_flutter_engine", flutterEngine)
        // The display listener only logs when the Flutter UI becomes visible or hidden.
        flutterEngine!!.renderer.addIsDisplayingFlutterUiListener(
            object : FlutterUiDisplayListener {
                override fun onFlutterUiDisplayed() {
                    io.flutter.Log.d("FlutterEngine", "🎨 Flutter UI visible = true")
                }

                override fun onFlutterUiNoLongerDisplayed() {
                    io.flutter.Log.d("FlutterEngine", "🎨 Flutter UI visible = false")
                }
            }
        )

        flutterEngine!!.plugins.add(AndroidChannel())
        flutterEngine!!.plugins.add(InputDeviceChannel())
        flutterEngine!!.plugins.add(PushMethodChannelPlugin())
        flutterEngine!!.plugins.add(DouyinChannel())
        GameManager.setFlutterEngine(flutterEngine!!)
    }

    /**
     * Declares which device data the mediation SDK may request: Android ID yes; IMEI, OAID,
     * location and installed packages no, with an empty OAID. Success and failure are only logged
     * under the tag "ltmb".
     */
    fun initLiteMobi() {
        LTAdSdk.getInstance().init(this, "YOUR_LTMB_APP_ID", "YOUR_LTMB_APP_KEY",
            object : SdkDeviceInfoListener{
                override fun isUsRequestImei(): Boolean {
                    return false
                }

                override fun isUsRequestOAid(): Boolean {
                    return false
                }

                override fun getDevOAid(): String {
                    return ""
                }

                override fun isUsReqeustAndroidId(): Boolean {
                    return true
                }

                override fun isUsRequestLocation(): Boolean {
                    return false;
                }

                override fun isUsRequestInstallPackages(): Boolean {
                    return false
                }
            },
            object : SdkInitListener {
                override fun onSdkInitSuccess() {
                    Log.d("ltmb","onSdkInitSuccess")
                }

                override fun onSdkInitFailed(code: Int, msg: String?) {
                    Log.d("ltmb", "onSdkInitFailed $code $msg")
                }
            }
        )
    }

    /**
     * Second-stage startup that onCreate does not run: push, the open SDK, the channel-gated
     * TurboAgent, the ES log retry loop and the mediation SDK. setPrivacyEnable(true) is called
     * before initLiteMobi, so the flag is already set when the SDK initializes.
     */
    public fun initMethod() {
        PushInitializer.init(this@CloudGame)
        initDouYinOpenSDK()

        initTurboAgent()

        BDConvert.h(this);

        // 启动 ES 日志重试循环
        EsLogClient.startRetryLoop(this)
        LTAdSdk.setPrivacyEnable(true)
        initLiteMobi()
    }

    /**
     * Starts crash reporting with debug mode off.
     */
    fun initSDK() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
        AppLog.p1()
    }

    fun initSensorsData(){
        SensorsManager.init()
    }

    /**
     * Starts only for the "kuaishou" channel, passing that channel name and turning debug logging
     * on.
     */
    fun initTurboAgent() {
        val channel = getChannelName()
        if (channel == "kuaishou") {
            val config = TurboConfig.TurboConfigBuilder.create(this)
                .setAppId("YOUR_KUAISHOU_APP_ID")
                .setAppName("sagame")
                .setAppChannel(channel)
                .setEnableDebug(true)
                .build()
            TurboAgent.init(config)
        }
    }

    /**
     * Starts app-log analytics with the channel from getChannelName. It then attaches a header
     * with version as name-code, e.g. "2.3.1-231" (a dash, unlike getVersion's underscore), plus
     * platform "android" and the channel.
     */
    fun initVolcEngine() {
        val channel = getChannelName()
        val config = InitConfig("YOUR_APPLOG_APP_ID", channel)
        config.d2(
            UriConfig.a(
                "https://gator.volces.com",
                null
            )
        )
        config.T0(true)
        config.S0(false)
        config.T0(false)
        config.x1(false)
        config.Y1(1)
        AppLog.P0(true)
        AppLog.Q0(true)
        // 初始化SDK
        AppLog.S(this, config)
        // 动态设置header
        val header = HashMap<String, Any>()
        header["version"] = "${AppUtils.getAppVersionName()}-${AppUtils.getAppVersionCode()}"
        header["platform"] = "android"
        header["channel"] = channel
        AppLog.Z0(header)
    }

    /** WorkManager (LeaveQueueWorker) starts on its first use with this configuration. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * Order matters here. The Flutter engine and crash handler start before instance is assigned,
     * so nothing they run may call instance(). The activity tracker and lifecycle callbacks are
     * registered before any activity is created.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d("tttttt-----;CloudGame:","CloudGame"+System.currentTimeMillis())

        closeYlhInstallListener()
        initFlutterEngine()
        // 初始化崩溃处理器
        val crashHandler = CrashHandler.getInstance()
        crashHandler.init(this)
        // 启动logcat捕获（捕获应用层日志）
        crashHandler.startLogcatCapture()
        instance = this

        SPUtils.getInstance().getBoolean("initMethod", false)

        // 初始化AutoSize屏幕适配
        AutoSizeConfig.getInstance()
            .setScreenWidth(ScreenUtils.getScreenWidth())
            .setScreenHeight(ScreenUtils.getScreenHeight())
            .setDesignWidthInDp(812)
            .setDesignHeightInDp(375)
            .setLog(false)
            .setExcludeFontScale(true)
            .onAdaptListener = object : onAdaptListener {

            // Re-reads the screen size before each adaptation, so a size change after onCreate
            // (e.g. a rotation) is used instead of the size captured at startup.
            override fun onAdaptBefore(target: Any, activity: Activity?) {
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenWidth())
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenHeight())
            }

            override fun onAdaptAfter(target: Any, activity: Activity?) {
                // 适配完成后的回调
            }
        }


        // 初始化应用保活管理器
        AppKeepAliveManager.init(this@CloudGame)
        // 排队浮窗：注册显示/隐藏/更新广播
        FxSystemSimple.install(this@CloudGame)

        // The mediation's activity tracker, registered before the launcher resumes: LTAdSdk inits
        // later (initMethod, the first AMPS load), and its loads take the resumed activity from it.
        ActivityTracker.register(this)
        // Every callback logs. Resume and pause are also forwarded to GameManager, and resume
        // records the activity name.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogUtils.logD("onActivityCreated:${activity.javaClass.simpleName} $activity", TAG)
            }

            override fun onActivityStarted(activity: Activity) {
                LogUtils.logD("onActivityStarted:${activity.javaClass.simpleName} $activity", TAG)
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtils.logD("onActivityResumed:${activity.javaClass.simpleName} $activity", TAG)
                currentActivityName = activity.javaClass.simpleName
                GameManager.onActivityResumed(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                LogUtils.logD("onActivityPaused:${activity.javaClass.simpleName} $activity", TAG)
                GameManager.onActivityPaused(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                LogUtils.logD("onActivityStopped:${activity.javaClass.simpleName} $activity", TAG)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                LogUtils.logD("onActivitySaveInstanceState:${activity.javaClass.simpleName} $activity", TAG)
            }

            override fun onActivityDestroyed(activity: Activity) {
                LogUtils.logD("onActivityDestroyed:${activity.javaClass.simpleName} $activity", TAG)
            }

        })

        getProcessName(this, android.os.Process.myPid())
        LogUtils.setLevel(-1)

        // Applied on every channel, whatever closeYlhInstallListener did: install-status
        // collection is off and the "hieib" and "mipaddr" keys are set to false.
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        GlobalSetting.setConvOptimizeInfo(mutableMapOf("hieib" to false))
        GlobalSetting.setAgreeReadPrivacyInfo(mutableMapOf("mipaddr" to false))

        initVolcEngine()

        initSensorsData()

        initByteDance()

        // Sensors collection is enabled at startup only if the initMethod preference is already
        // true. Otherwise it stays as SensorsManager.init left it until enableSensorsDataCollect
        // is called.
        if(SPUtils.getInstance().getBoolean("initMethod",false)){
            enableSensorsDataCollect()
        }

    }

    /**
     * Updates the cache and persists the value together, so a later getOrInitUserId returns it
     * without a database read.
     */
    public fun setUserId(context: Context, userId: String?) {
        this.userId = userId
        EsLogDatabase.get(context).putKv(KEY_USER_ID, userId)
    }

    /**
     * Stops logcat capture before destroying the crash handler.
     */
    override fun onTerminate() {
        super.onTerminate()
        // 停止logcat捕获并清理资源
        CrashHandler.getInstance().stopLogcatCapture()
        CrashHandler.getInstance().destroy()
    }

}
