/*
 * Holds app-wide setup and shared state for the game app. onCreate finds the current process name,
 * and only in the main package process does it set the singleton, configure screen adaptation and
 * register with EventBus. The crash reporter, the uni mini-program SDK and the HMCP cloud-game SDK
 * start later, and only when an AgreementEvent arrives with agree set to true. A declined
 * agreement ends the process. The mutable fields are plain vars shared with the rest of the app,
 * while the Gson and Matomo tracker are built lazily on first read.
 */
package com.sydalix.sagame

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.GsonBuilder
import com.haima.hmcp.Constants
import com.haima.hmcp.HmcpManager
import com.haima.hmcp.listeners.OnInitCallBackListener
import com.sydalix.sagame.bean.AgreementEvent
import com.sydalix.sagame.bean.QueueConfig
import com.sydalix.sagame.bean.QueueSize
import com.sydalix.sagame.ui.activity.SplashActivity
import com.tencent.bugly.crashreport.CrashReport
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import unimp.UniMPManager
import java.util.ArrayList
import kotlin.properties.Delegates
import kotlin.system.exitProcess

class SAGame : Application() {

    /**
     * HTML escaping is off, so characters such as <, > and & are written literally;
     * AppGameInfo.toString relies on this instance.
     */
    val gson by lazy { GsonBuilder().disableHtmlEscaping().create() }
    /**
     * Built only on first access, so Matomo does no work at startup unless something reads
     * tracker.
     */
    val tracker: Tracker by lazy {
        TrackerBuilder.createDefault("https://stat.analytics.example/matomo.php", 2)
            .build(Matomo.getInstance(this))
    }
    var queueConfig: QueueConfig? = null
    var splashActivity: SplashActivity? = null
    var gamePlaying: Boolean = false
    /**
     * lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uniMap: IUniMP
    var queueSize: List<QueueSize> = ArrayList()

    companion object {
        // Delegates.notNull makes a read before onCreate sets it throw IllegalStateException; it
        // is set only in the main process.
        var instance: SAGame by Delegates.notNull()
            private set

        fun current(): SAGame = instance

        // Runs from the initialize callback. It logs version info whether or not init succeeded,
        // but applies UniMPManager customization only on success.
        private fun onUniSdkInit(success: Boolean) {
            LogUtils.i("uniSDK init:$success")
            val uniSdk = DCUniMPSDK.getInstance()
            val versionInfo = uniSdk.getAppVersionInfo("__UNI__YOUR_APP_ID")
            LogUtils.i("uniApp version:$versionInfo")
            if (success) {
                UniMPManager.customUniMap()
            }
        }

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so the base context exists before extra dex files
        // load.
        MultiDex.install(this)
    }

    private fun initCrashReporting() {
        val strategy = CrashReport.UserStrategy(this)
        // Crash reports are tagged with the channel that UniMPManager reports.
        strategy.appChannel = UniMPManager.getChannel()

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    private fun initHmcpGame() {
        val serverParams = Bundle()
        serverParams.putString(HmcpManager.ACCESS_KEY_ID, "YOUR_HMCP_ACCESS_KEY_ID")
        serverParams.putString(HmcpManager.CHANNEL_ID, "app_cloud_game")
        // Turns the SDK's debug, error and info logging off before init.
        Constants.IS_DEBUG = false
        Constants.IS_ERROR = false
        Constants.IS_INFO = false

        LogUtils.i("init haiMaSDK")
        val hmcpManager = HmcpManager.getInstance()
        // Both outcomes are only logged; a failure is not retried.
        hmcpManager.init(serverParams, this, object : OnInitCallBackListener {
            override fun fail(s: String) {
                LogUtils.e("HmcpManager fail:$s")
            }

            override fun success() {
                LogUtils.i("HmcpManager success:${HmcpManager.getInstance().sdkVersion}")
            }

        }, true)
    }

    private fun initScreenConfig() {
        // Runs before each adaptation, so the screen size is re-read after rotation. Landscape
        // uses an 812x375 dp design and portrait uses the same design swapped to 375x812.
        AutoSizeConfig.getInstance().onAdaptListener = object : onAdaptListener {
            override fun onAdaptBefore(target: Any?, activity: Activity?) {
                AutoSizeConfig.getInstance().screenWidth = ScreenUtils.getScreenWidth()
                AutoSizeConfig.getInstance().screenHeight = ScreenUtils.getScreenHeight()

                // A null activity or configuration yields false, so the portrait base is used.
                val isLandscape = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

                if (isLandscape) {
                    AutoSizeConfig.getInstance().designWidthInDp = 812
                    AutoSizeConfig.getInstance().designHeightInDp = 375
                } else {
                    //默认的基准
                    AutoSizeConfig.getInstance().designWidthInDp = 375
                    AutoSizeConfig.getInstance().designHeightInDp = 812
                }
            }

            override fun onAdaptAfter(target: Any?, activity: Activity?) {
            }
        }

        AutoSizeConfig.getInstance().run {
            // Ignores the system font scale, so text sizes follow the design dimensions only.
            isExcludeFontScale = true
        }
    }

    private fun initUniSdk() {
        LogUtils.i("init uniSDK")
        val sdkInitConfig = DCSDKInitConfig.Builder()
            .setEnableBackground(false)
            .setCapsule(false)           //是否启用胶囊
            .build()
        DCUniMPSDK.getInstance().initialize(this, sdkInitConfig) { success: Boolean ->
            onUniSdkInit(success)
        }
    }

    /**
     * Walks the running app processes and returns the name whose pid matches. It returns null when
     * ActivityManager or the process list is missing, or when no pid matches.
     */
    fun getProcessName(context: Context, pID: Int): String? {
        var processName: String? = null
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val l = am?.runningAppProcesses ?: return null
        val i = l.iterator()
        while (i.hasNext()) {
            val info = i.next()
            if (info.pid == pID) {
                processName = info.processName
                return processName
            }
        }
        return null
    }

    /**
     * Delivered on the main thread. Only the main process registers, so only it receives this
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgreeAgreement(event: AgreementEvent) {
        // Declining exits with status 0, so none of the initialization below runs.
        if (!event.agree) {
            exitProcess(0)
        }

        //初始化崩溃监测
        initCrashReporting()

        initUniSdk()
        //初始化海马云相关信息
        initHmcpGame()
    }

    override fun onCreate() {
        super.onCreate()
        // The name gates initialization, so other processes of the app skip the singleton, screen
        // config and EventBus registration.
        val processName = getProcessName(this, Process.myPid())
        LogUtils.getConfig().apply {
            // Logging is switched off globally, so the LogUtils calls in this class print nothing.
            setLogSwitch(false)
            setGlobalTag("3AGameApp")
        }
        LogUtils.i("onCreate:$processName")
        // This must match the package's process name exactly; any suffixed process name fails the
        // check.
        if (processName == "com.sydalix.sagame") {
            instance = this
            initScreenConfig()
            EventBus.getDefault().register(this)
        }
    }

    override fun onLowMemory() {
        LogUtils.i("onLowMemory")
        super.onLowMemory()
    }

}
