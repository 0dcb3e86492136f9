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

    private var feedbackDialog: FeedbackDialog? = null

    /**
     * 获取缓存的设备唯一标识
     */
    override fun getDeviceId(): String? {
        if (!TextUtils.isEmpty(DeviceIdManager.deviceId)) {
            return DeviceIdManager.deviceId
        }
        // The stored preference is copied into DeviceIdManager.deviceId. When nothing is stored,
        // the result is an empty string, never null.
        DeviceIdManager.deviceId = PreferenceStore.get(AppContextHolder.appContext, "deviceId", "")?: ""
        return DeviceIdManager.deviceId
    }

    /**
     * 获取首次初始化时间戳
     */
    override fun getFirstInitTime(): Long {
        // Returns 0 when no first-init timestamp was ever stored.
        return PreferenceStore.get(AppContextHolder.appContext, "first_init_ts", 0L)?: 0L
    }

    /**
     * 获取host SDK版本号
     */
    override fun getHostSDKVersion(): String {
        return "2.4.7.3"
    }

    /**
     * 获取标识用户身份的IMEI号
     */
    override fun getIMEI(): String {
        return DeviceIdProvider.getImei(AppContextHolder.appContext)
    }

    /**
     * 获取IP地址
     */
    override fun getIPAddress(): String {
        return ""
    }

    /**
     * 获取地址
     */
    override fun getLocation(): SYLocation? {
        // With a controller whose isCanUseLocation() is false, the controller's own SYLocation is
        // returned. Otherwise the default location is returned.
        SdkConfigHolder.config?.getController()?.let { controller ->
            if (!controller.isCanUseLocation()) {
                return controller.getSYLocation()
            }
        }
        return LocationHolder.defaultLocation
    }

    override fun getMacAddress(): String {
        AppContextHolder.appContext
        return DeviceIdProvider.getMacAddress()
    }

    /**
     * 获取安卓ID
     */
    override fun getAndroidId(): String {
        return DeviceIdProvider.getAndroidId(AppContextHolder.appContext)
    }

    /**
     * 获取微信AppId
     */
    override fun getWXAppId(): String {
        SdkConfigHolder.config?.getWxAppId()?.let { return it }
        return ""
    }

    /**
     * 获取UA
     */
    override fun getUserAgent(): String {
        return DeviceIdProvider.getUserAgent(AppContextHolder.appContext)
    }

    /**
     * 获取OAID
     */
    override fun getOAID(): String {
        return DeviceIdProvider.getOaid(AppContextHolder.appContext, null)
    }

    /**
     * 是否允许展示个性化推荐
     */
    override fun isEnablePersonalRecommend(): Boolean {
        // The preference is read once, defaulting to true, and then cached in SdkConfigHolder.
        // Later reads come from the cache only.
        if (SdkConfigHolder.enablePersonalRecommend == null) {
            SdkConfigHolder.enablePersonalRecommend = PreferenceStore.get(AppContextHolder.appContext, "enablePersonalRecommend", true) ?: true
        }
        return SdkConfigHolder.enablePersonalRecommend ?: true
    }

    /**
     * 是否开启了摇一摇
     */
    override fun isEnableShake(): Boolean {
        // The same read-once pattern applies here, defaulting to true.
        if (SdkConfigHolder.enableShake == null) {
            SdkConfigHolder.enableShake = PreferenceStore.get(AppContextHolder.appContext, "enableShake", true) ?: true
        }
        return SdkConfigHolder.enableShake ?: true
    }

    /**
     * 客户端是否在前台
     */
    override fun isAppOnForeground(): Boolean {
        return AppContextHolder.mainProcess
    }

    /**
     * 手动触发调用远端配置
     */
    override fun requestUpdateAdConfig() {
        AppConfig.getInstance().updateConfig(false, null, null)
    }

    override fun reportEvent(eventId: String, eventParams: AdEventParamsProxy?) {
        // With null eventParams, an empty EventParams is still reported under eventId.
        val params = EventParams()
        eventParams?.let {
            params.requestId = it.getRequestId()
            params.crequestId = it.getCrequestId()
            params.adn = it.getAdn()
            params.slotId = it.getSlotId()
            params.adCodeId = it.getAdCodeId()
            params.errorCode = it.getErrorCode()
            params.clickType = it.getClickType()
            params.ecpm = it.getEcpm()
            params.bidType = it.getBidType()
            params.ext = it.getExt()
            params.msg = it.getMsg()
            params.cost = it.getCost()
            params.fullClick = it.getFullClick()
            params.data = it.getData()
            params.api = it.getApi()
            params.blockClick = it.getBlockClick()
            params.deep = it.getDeep()
            params.installed = it.getInstalled()
            params.pkgname = it.getPkgname()
            params.adid = it.getAdid()
        }
        Analytics.getInstance().reportEvent(eventId, params)
    }

    /**
     * 上报异常
     */
    override fun reportException(throwable: Throwable, isError: Boolean) {
        if (Logger.enabled) {
            Logger.logIfEnabled("crash handler reportException, error=$isError ")
        }
        // Nothing is reported when no reporter is set. A failure while building or sending the
        // report is logged and never thrown back to the caller.
        CrashHandler.reporter?.let {
            try {
                val report = it.buildReport(throwable, isError)
                it.report(report)
            } catch (e: Throwable) {
                Logger.logException(e)
            }
        }
    }

    /**
     * 获取app列表
     */
    override fun getAppInventory(): JSONArray {
        return AppInventory2.getEnabledPackages()
    }

    override fun callStartD(context: Context?, flag: Boolean, data: JSONObject, map: MutableMap<String, Any>?, callback: AdCallback<Boolean>?): Boolean {
        try {
            // Returns false when no click callback is registered. It also returns false on any
            // throw, including a failed cast to DeepLinkOpener. The two-argument result is
            // forwarded to AdCallback.
            val clickCallback = InitCallbackRegistry.clickCallback
            return if (clickCallback != null) {
                (clickCallback as DeepLinkOpener).callStart(context, flag, data, map) { success, code ->
                    callback?.onCall(success, code)
                }
            } else {
                false
            }
        } catch (e: Throwable) {
            Logger.logException(e)
        }
        return false
    }

    override fun showFeedback(context: Context?, title: String?, desc: String?, link: String?, ext: Map<String, Any?>?, callback: AdCallback<Boolean>?) {
        try {
            // Any open dialog is dismissed first, so at most one feedback dialog shows. A null
            // context only dismisses it.
            feedbackDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            Logger.logIfEnabled("showFeedback context=$context")
            if (context != null) {
                val dialog = FeedbackDialog(context)
                dialog.bind(title, desc, link, ext)
                // The reference is cleared on dismiss, so the next call does not dismiss a stale
                // dialog.
                dialog.setOnDismissListener {
                    feedbackDialog = null
                }
                dialog.onSubmitCallback = {
                    callback?.onCall(true, 0, null)
                }
                feedbackDialog = dialog
                dialog.display()
            }
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun getBridge(): IBridge? {
        return null
    }

    override fun startPluginActivity(context: Context, intent: Intent, fullscreen: Boolean, flag: Int, translucent: Boolean) {
        try {
            // The stub is chosen as follows. Translucent with fullscreen uses translucent
            // landscape, and translucent alone uses translucent. Fullscreen uses landscape.
            // Otherwise the flag must equal NEW_TASK or SINGLE_TOP exactly, and combined flags
            // fall through to StubActivity.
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
            // Only extras and flags are copied from the given intent. Its action, data and
            // component are not carried over.
            intent.extras?.let {
                targetIntent.putExtras(it)
            }
            targetIntent.addFlags(intent.flags)
            context.startActivity(targetIntent)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun addAppLifecycle(lifecycle: IAppLifecycle) {
        AppContextHolder.addLifecycleListener(lifecycle)
    }

    override fun removeAppLifecycle(lifecycle: IAppLifecycle) {
        AppContextHolder.appLifecycles.remove(lifecycle)
    }

    override fun wrapperContext(obj: Any, bizKey: String): Context? {
        return ContextCache.resolver.resolve(obj, bizKey)
    }
}
