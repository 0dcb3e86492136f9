/*
 * Implements IHostService so that plugin-side ad code can reach host facilities through one
 * object. It covers event and crash reporting, device identifiers, location, feature flags,
 * activity launching, the feedback dialog and deep-link opening. Most methods delegate to shared
 * holders such as AppContextHolder, AdSdkConfigHolder, DeviceControl and PreferenceStore. Several
 * values are read from preferences once and then kept in holder fields, so later calls return the
 * cached value. Launching activities, showing feedback and opening deep links catch every
 * Throwable and log it rather than pass it to the plugin.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sy.adsdk.api.SYLocation
import com.sy.adsdk.api.internal.AdCallback
import com.sy.adsdk.api.internal.AdEventParamsProxy
import com.sy.adsdk.api.internal.IAppLifecycle
import com.sy.adsdk.api.internal.IBridge
import com.sy.adsdk.api.internal.IHostService
import com.sy.adsdk.plugin.activity.StubActivity
import com.sy.adsdk.plugin.activity.StubLandscapeActivity
import com.sy.adsdk.plugin.activity.StubSingleTaskActivity
import com.sy.adsdk.plugin.activity.StubSingleTopActivity
import com.sy.adsdk.plugin.activity.StubTranslucentActivity
import com.sy.adsdk.plugin.activity.StubTranslucentLandscapeActivity
import org.json.JSONArray
import org.json.JSONObject

class HostServiceImpl : IHostService {

    override fun getBridge(): IBridge? {
        return null
    }

    override fun getHostSDKVersion(): String {
        return "2.4.4.0"
    }

    override fun reportEvent(eventId: String, proxy: AdEventParamsProxy?) {
        // Each proxy field is copied by hand into the internal model; a null proxy yields an empty
        // AdEventParams, so EventReport always gets a non-null params object.
        val modelProxy = if (proxy != null) {
            AdEventParams().apply {
                requestId = proxy.requestId
                clientRequestId = proxy.crequestId
                adnName = proxy.adn
                slotId = proxy.slotId
                adCodeId = proxy.adCodeId
                errorCode = proxy.errorCode
                clickType = proxy.clickType
                ecpm = proxy.ecpm
                bidType = proxy.bidType
                extras = proxy.ext
                message = proxy.msg
                cost = proxy.cost
                fullClick = proxy.fullClick
                payload = proxy.data
                apiName = proxy.api
                blockClick = proxy.blockClick
                deepLink = proxy.deep
                installedApps = proxy.installed
                bundleId = proxy.pkgname
                adId = proxy.adid
            }
        } else AdEventParams()
        EventReport.getInstance().reportEvent(eventId, modelProxy)
    }

    override fun reportException(throwable: Throwable, error: Boolean) {
        if (Logger.enabled) {
            Logger.log("crash handler reportException, error=$error ")
        }
        // With no crash handler the report is dropped silently, and a failure while building or
        // saving the report is only logged.
        val crashHandler = PluginVersion.getCrashHandler()
        if (crashHandler != null) {
            try {
                crashHandler.saveCrashReport(crashHandler.buildReport(throwable, error))
            } catch (e: Throwable) {
                Logger.logException(e)
            }
        }
    }

    override fun getDeviceId(): String? {
        // An empty cached id counts as a miss, so if the "deviceId" preference is empty or absent,
        // every call reads preferences again and returns "".
        return if (TextUtils.isEmpty(DeviceIdCache.deviceId)) {
            val context = AppContextHolder.getContext()
            var deviceId = PreferenceStore.getValue(context, "deviceId", "") as String?
            if (deviceId == null) {
                deviceId = ""
            }
            DeviceIdCache.deviceId = deviceId
            DeviceIdCache.deviceId
        } else {
            DeviceIdCache.deviceId
        }
    }

    override fun getUserAgent(): String {
        return DeviceControl.getUserAgent(AppContextHolder.getContext())
    }

    override fun getAppInventory(): JSONArray {
        return AppInventory.toJsonArray()
    }

    override fun getIPAddress(): String {
        return ""
    }

    override fun getWXAppId(): String {
        // Returns "" when there is no config or the config has no wxAppId.
        return AdSdkConfigHolder.getConfig()?.wxAppId
            ?: ""
    }

    override fun isEnableShake(): Boolean {
        // A null holder value means the preference has not been read yet; the default is true, and
        // after the first read the cached value is returned without touching preferences.
        if (AdSdkConfigHolder.enableShake == null) {
            val value = PreferenceStore.getValue(AppContextHolder.getContext(), "enableShake", true) as Boolean?
            AdSdkConfigHolder.enableShake = value ?: true
        }
        return AdSdkConfigHolder.enableShake ?: true
    }

    override fun isEnablePersonalRecommend(): Boolean {
        // Uses the same read-once caching as isEnableShake, defaulting to true.
        if (AdSdkConfigHolder.enablePersonalRecommend == null) {
            val value = PreferenceStore.getValue(AppContextHolder.getContext(), "enablePersonalRecommend", true) as Boolean?
            AdSdkConfigHolder.enablePersonalRecommend = value ?: true
        }
        return AdSdkConfigHolder.enablePersonalRecommend ?: true
    }

    override fun getMacAddress(): String {
        AppContextHolder.getContext()
        return DeviceControl.getMacAddress()
    }

    override fun addAppLifecycle(lifecycle: IAppLifecycle) {
        AppContextHolder.addLifecycle(lifecycle)
    }

    override fun removeAppLifecycle(lifecycle: IAppLifecycle) {
        // Removal goes straight to the lifecycles collection, while adding goes through
        // addLifecycle.
        AppContextHolder.lifecycles.remove(lifecycle)
    }

    override fun isAppOnForeground(): Boolean {
        return AppContextHolder.foreground
    }

    override fun getAndroidId(): String {
        return DeviceControl.getAndroidId(AppContextHolder.getContext())
    }

    override fun getIMEI(): String {
        return DeviceControl.getImei(AppContextHolder.getContext())
    }

    override fun getOAID(): String {
        return DeviceControl.getOaid(AppContextHolder.getContext(), null)
    }

    override fun getLocation(): SYLocation? {
        val config = AdSdkConfigHolder.getConfig()
        if (config != null) {
            val controller = config.controller
            // When a controller exists and forbids location use, its own syLocation is returned,
            // even if null; otherwise, and also without a config or controller, LocationHolder
            // supplies the value.
            if (controller != null && !controller.isCanUseLocation) {
                return controller.syLocation
            }
        }
        return LocationHolder.getLocation()
    }

    override fun startPluginActivity(
        context: Context,
        intent: Intent,
        landscape: Boolean,
        flags: Int,
        translucent: Boolean
    ) {
        try {
            // The stub is chosen in priority order: translucent first, then landscape, then exact
            // flag equality. For example, translucent=true with flags=FLAG_ACTIVITY_NEW_TASK still
            // gets StubTranslucentActivity, and combined flags such as NEW_TASK|SINGLE_TOP match
            // neither equality and fall to StubActivity.
            val startIntent = if (translucent) {
                if (landscape) {
                    Intent(context, StubTranslucentLandscapeActivity::class.java)
                } else {
                    Intent(context, StubTranslucentActivity::class.java)
                }
            } else if (landscape) {
                Intent(context, StubLandscapeActivity::class.java)
            } else if (flags == Intent.FLAG_ACTIVITY_NEW_TASK) {
                Intent(context, StubSingleTaskActivity::class.java)
            } else if (flags == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
                Intent(context, StubSingleTopActivity::class.java)
            } else {
                Intent(context, StubActivity::class.java)
            }

            // Only the extras of the incoming intent are carried over; its action, data and
            // component are not copied to the stub intent.
            val dataBundle = intent.extras
            if (dataBundle != null) {
                startIntent.putExtras(dataBundle)
            }
            // The caller's intent flags are added to the stub intent; the flags parameter only
            // picks the stub class.
            startIntent.addFlags(intent.flags)
            context.startActivity(startIntent)
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * At most one feedback dialog is tracked; each showFeedback call dismisses any showing one
     * before creating a new dialog.
     */
    var feedbackDialog: FeedbackDialog? = null
    override fun showFeedback(
        activityContext: Context?,
        title: String?,
        desc: String?,
        feedbackUrl: String?,
        params: MutableMap<String, Any?>?,
        feedbackCallback: AdCallback<Boolean?>?
    ) {
        try {
            feedbackDialog?.let {
                if(it.isShowing) {
                    it.dismiss()
                }
            }
            Logger.log("showFeedback context=$activityContext")
            // With a null context, any old dialog is still dismissed but no new one is shown and
            // the callback is never called.
            activityContext?.let {
                feedbackDialog = FeedbackDialog(it).apply {
                    setFeedbackData(title, desc, feedbackUrl, params)
                    setOnDismissListener {
                        // A replaced dialog's dismiss listener can run after feedbackDialog
                        // already points at the newer dialog; the identity check stops it from
                        // clearing that newer reference.
                        if (feedbackDialog === this@apply) feedbackDialog = null
                    }
                    // The callback always reports success as true with code 0.
                    reportedCallback = {
                        feedbackCallback?.onCall(true, 0, null)
                    }
                }
                feedbackDialog?.showSafely()
            }

        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    override fun callStartD(
        context: Context?,
        clickType: Boolean,
        data: JSONObject,
        map: MutableMap<String?, Any?>?,
        resultCallback: AdCallback<Boolean?>?
    ): Boolean {
        return try {
            // Opening is delegated to the registered click callback, and its success and code are
            // passed to resultCallback. If no callback is registered the result is false and
            // resultCallback is not called; a thrown error also gives false.
            val rfuck = ClickCallbackHolder.getCallback()?.openDpOnly(context, clickType, data, map, { success: Boolean, code: Int ->
                resultCallback?.onCall(success, code)
            })
            rfuck ?: false
        } catch (e: Throwable) {
            Logger.logException(e)
            false
        }
    }
    override fun getFirstInitTime(): Long {
        // Gives 0 when the "first_init_ts" preference is absent or null.
        return PreferenceStore.getValue(AppContextHolder.getContext(), "first_init_ts", 0L) as Long? ?: 0L
    }

    override fun requestUpdateAdConfig() {
        AdConfigManager.AppConfigHolder.getAdConfig()
            .refreshConfig(false, null, null)
    }

    override fun wrapperContext(obj: Any, bizKey: String): Context? {
        return ContextHelper.getInstance().wrap(obj, bizKey)
    }

}
