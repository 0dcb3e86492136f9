/*
 * Implements IHostService mostly by delegating to process-wide holders. Ids come from
 * DeviceIdManager, PreferenceStore and DeviceIdProvider. Switches and config come from
 * ConfigHolder. Events and crashes go to EventReporter and CrashHolder. Plugin screens are
 * launched through fixed stub activities. The deviceId getter shares DeviceIdManager.deviceId with
 * the rest of the SDK. The feedback dialog is the only state the instance keeps itself.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.elvazo.ltadsdk.api.SYLocation
import com.elvazo.ltadsdk.api.internal.AdCallback
import com.elvazo.ltadsdk.api.internal.AdEventParamsProxy
import com.elvazo.ltadsdk.api.internal.IAppLifecycle
import com.elvazo.ltadsdk.api.internal.IBridge
import com.elvazo.ltadsdk.api.internal.IHostService
import com.elvazo.ltadsdk.plugin.activity.StubActivity
import com.elvazo.ltadsdk.plugin.activity.StubLandscapeActivity
import com.elvazo.ltadsdk.plugin.activity.StubSingleTaskActivity
import com.elvazo.ltadsdk.plugin.activity.StubSingleTopActivity
import com.elvazo.ltadsdk.plugin.activity.StubTranslucentActivity
import com.elvazo.ltadsdk.plugin.activity.StubTranslucentLandscapeActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * 宿主服务实现类
 */
class HostServiceImpl : IHostService {

    /**
     * Holds the dialog opened by the latest showFeedback, so a newer call can dismiss it first.
     */
    private var feedbackDialog: FeedbackDialog? = null

    /**
     * 获取缓存的设备唯一标识
     */
    override val deviceId: String? get() {
        // Unlike DeviceIdManager.getDeviceId, this writes the field even when storage has nothing,
        // so a missing value leaves the field empty and the next read checks storage again.
        if (!TextUtils.isEmpty(DeviceIdManager.deviceId)) {
            return DeviceIdManager.deviceId
        }
        DeviceIdManager.deviceId = PreferenceStore.get(AppContextHolder.getAppContext(), "deviceId", "")?: ""
        return DeviceIdManager.deviceId
    }

    /**
     * 获取首次初始化时间戳
     */
    override val firstInitTime: Long get() {
        // Returns 0 when no first-init timestamp has been stored.
        return PreferenceStore.get(AppContextHolder.getAppContext(), "first_init_ts", 0L)?: 0L
    }

    /**
     * 获取host SDK版本号
     */
    override val hostSDKVersion: String get() {
        return "2.4.7.3"
    }

    /**
     * 获取标识用户身份的IMEI号
     */
    override val IMEI: String get() {
        return DeviceIdProvider.getImei(AppContextHolder.getAppContext())
    }

    /**
     * 获取IP地址
     */
    override val IPAddress: String get() {
        return ""
    }

    /**
     * 获取地址
     */
    override val location: SYLocation? get() {
        // The controller's own location is used only when a controller exists and
        // isCanUseLocation() returns false; that location may itself be null. With no config, no
        // controller or location allowed, LocationHolder.defaultLocation is returned.
        ConfigHolder.config?.controller?.let { controller ->
            if (!controller.isCanUseLocation()) {
                return controller.getSYLocation()
            }
        }
        return LocationHolder.defaultLocation
    }

    override val macAddress: String get() {
        AppContextHolder.getAppContext()
        return DeviceIdProvider.getMacAddress()
    }

    /**
     * 获取安卓ID
     */
    override val androidId: String get() {
        return DeviceIdProvider.getAndroidId(AppContextHolder.getAppContext())
    }

    /**
     * 获取微信AppId
     */
    override val WXAppId: String get() {
        // Empty when there is no config or it has no wxAppId.
        ConfigHolder.config?.wxAppId?.let { return it }
        return ""
    }

    /**
     * 获取UA
     */
    override val userAgent: String get() {
        return DeviceIdProvider.getUserAgent(AppContextHolder.getAppContext())
    }

    /**
     * 获取OAID
     */
    override val OAID: String get() {
        // A null callback is passed, so the value comes only from getOaid's return.
        return DeviceIdProvider.getOaid(AppContextHolder.getAppContext(), null)
    }

    /**
     * 是否允许展示个性化推荐
     */
    override val isEnablePersonalRecommend: Boolean get() {
        // The preference is read once, defaulting to true, and then cached in ConfigHolder.
        // Later reads come from the cache only.
        if (ConfigHolder.enablePersonalRecommend == null) {
            ConfigHolder.enablePersonalRecommend = PreferenceStore.get(AppContextHolder.getAppContext(), "enablePersonalRecommend", true) ?: true
        }
        return ConfigHolder.enablePersonalRecommend ?: true
    }

    /**
     * 是否开启了摇一摇
     */
    override val isEnableShake: Boolean get() {
        // Same read-once pattern as the personal-recommend switch: stored value or true, then
        // cached in ConfigHolder.enableShake.
        if (ConfigHolder.enableShake == null) {
            ConfigHolder.enableShake = PreferenceStore.get(AppContextHolder.getAppContext(), "enableShake", true) ?: true
        }
        return ConfigHolder.enableShake ?: true
    }

    /**
     * 客户端是否在前台
     */
    override val isAppOnForeground: Boolean get() {
        return AppContextHolder.mainProcess
    }

    /**
     * 手动触发调用远端配置
     */
    override fun requestUpdateAdConfig() {
        AppConfig.instance.updateConfig(false, null, null)
    }

    override fun reportEvent(eventId: String, eventParams: AdEventParamsProxy?) {
        // Each field of the proxy is copied into a fresh EventParams; with a null proxy the event
        // is still reported with default params.
        val params = EventParams()
        eventParams?.let {
            params.requestId = it.requestId
            params.crequestId = it.crequestId
            params.adn = it.adn
            params.slotId = it.slotId
            params.adCodeId = it.adCodeId
            params.errorCode = it.errorCode
            params.clickType = it.clickType
            params.ecpm = it.ecpm
            params.bidType = it.bidType
            params.ext = it.ext
            params.msg = it.msg
            params.cost = it.cost
            params.fullClick = it.fullClick
            params.data = it.data
            params.api = it.api
            params.blockClick = it.blockClick
            params.deep = it.deep
            params.installed = it.installed
            params.pkgname = it.pkgname
            params.adid = it.adid
        }
        EventReporter.holder.getInstance().reportEvent(eventId, params)
    }

    /**
     * 上报异常
     */
    override fun reportException(throwable: Throwable, isError: Boolean) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("crash handler reportException, error=$isError ")
        }
        // Nothing is written when no crash reporter is registered. Failures while building or
        // writing the report are logged and swallowed.
        CrashHolder.reporter?.let {
            try {
                val report = it.buildCrashInfo(throwable, isError)
                it.writeCrashFile(report)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
    }

    /**
     * 获取app列表
     */
    override val appInventory: JSONArray get() {
        return AppInventory2.getEnabledPackages()
    }

    override fun callStartD(context: Context?, flag: Boolean, data: JSONObject, map: MutableMap<String, Any>?, callback: AdCallback<Boolean?>?): Boolean {
        try {
            // Returns false when no callback is registered. The registered callback is cast to
            // DeepLinkOpener, so any other type throws, is logged, and ends in false. The caller's
            // callback gets openOnly's success flag and code.
            val clickCallback = InitCallbackRegistry.callback
            return if (clickCallback != null) {
                (clickCallback as DeepLinkOpener).openOnly(context, flag, data, map) { success, code ->
                    callback?.onCall(success, code)
                }
            } else {
                false
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return false
    }

    override fun showFeedback(context: Context?, title: String?, desc: String?, link: String?, ext: Map<String, Any>?, callback: AdCallback<Boolean?>?) {
        try {
            // Dismisses any dialog still showing before a new one is created.
            feedbackDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            SdkLogger.logIfEnabled("showFeedback context=$context")
            // With a null context nothing is shown and the callback is never invoked.
            if (context != null) {
                val dialog = FeedbackDialog(context)
                dialog.bind(title, desc, link, ext)
                dialog.setOnDismissListener {
                    // The identity check keeps a late dismiss of an older dialog from clearing the
                    // reference to a newer one.
                    if (feedbackDialog === dialog) {
                        feedbackDialog = null
                    }
                }
                // Only a submit reports back, as (true, 0, null); dismissing without submitting
                // calls nothing.
                dialog.onSubmitCallback = {
                    callback?.onCall(true, 0, null)
                }
                feedbackDialog = dialog
                dialog.display()
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override val bridge: IBridge? get() {
        return null
    }

    override fun startPluginActivity(context: Context, intent: Intent, fullscreen: Boolean, flag: Int, translucent: Boolean) {
        try {
            // Translucent wins over the flag: translucent+fullscreen uses the landscape
            // translucent stub, translucent alone the plain translucent stub. Otherwise fullscreen
            // picks the landscape stub, then flag is compared by exact equality. For example,
            // NEW_TASK or SINGLE_TOP combined with another bit matches neither branch and falls to
            // StubActivity.
            val targetIntent = if (translucent) {
                if (fullscreen) {
                    Intent(context, StubTranslucentLandscapeActivity::class.java)
                } else {
                    Intent(context, StubTranslucentActivity::class.java)
                }
            } else {
                if (fullscreen) {
                    Intent(context, StubLandscapeActivity::class.java)
                } else if (flag == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    Intent(context, StubSingleTaskActivity::class.java)
                } else if (flag == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
                    Intent(context, StubSingleTopActivity::class.java)
                } else {
                    Intent(context, StubActivity::class.java)
                }
            }
            // Only extras and flags are carried over; the incoming intent's action, data and
            // component are not.
            intent.extras?.let {
                targetIntent.putExtras(it)
            }
            // The flags added come from the incoming intent, not from the flag argument.
            targetIntent.addFlags(intent.flags)
            context.startActivity(targetIntent)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun addAppLifecycle(lifecycle: IAppLifecycle) {
        AppContextHolder.addLifecycleListener(lifecycle)
    }

    override fun removeAppLifecycle(lifecycle: IAppLifecycle) {
        AppContextHolder.lifecycleListeners.remove(lifecycle)
    }

    override fun wrapperContext(obj: Any, bizKey: String): Context? {
        return ContextCache.resolver.resolveContext(obj, bizKey)
    }
}
