/*
 * Declares what the host app supplies to the ad SDK: device identifiers, location, user agent, app
 * state flags, event and exception reporting, feedback, activity launching and lifecycle
 * registration. Some members have defaults that return an empty string, null or true, or do
 * nothing, so a host overrides them only when it has a real value. All other members must be
 * implemented.
 */
package com.sy.adsdk.api.internal

import android.content.Context
import android.content.Intent
import com.sy.adsdk.api.SYLocation
import org.json.JSONArray
import org.json.JSONObject

interface IHostService {


    fun getWXAppId(): String

    /**
     * 获取设备id
     */
    val deviceId: String?

    fun getIMEI(): String {
        // The default is an empty string, as with getOAID, androidId, hostSDKVersion and
        // getIPAddress.
        return ""
    }

    fun getOAID(): String {
        return ""
    }

    val androidId: String
        get() = ""

    val hostSDKVersion: String
        get() = ""


    val macAddress: String

    /**
     * 获取地址定位信息
     */
    val location: SYLocation?

    /**
     * 是否启用个性化推荐
     */
    val isEnablePersonalRecommend: Boolean
        get() = true

    /**
     * 获取UA
     */
    val userAgent: String

    /**
     * 上报错误
     */
    fun reportException(ex: Throwable, checkConfig: Boolean)

    /**
     * 上报点
     */
    fun reportEvent(event: String, params: AdEventParamsProxy?)

    fun requestUpdateAdConfig()

    fun getAppInventory(): JSONArray

    /**
     * 反馈
     */
    fun showFeedback(
        activity: Context?, event: String?,
        slotId: String?,
        requestId: String?,
        params: Map<String, Any>?,
        adCallback: AdCallback<Boolean>?
    )

    /**
     * Returns a Boolean directly and also takes an optional callback. The event object is
     * required, while the context and the map may be null.
     */
    fun callStartD(
        activity: Context?, forResultCall: Boolean, event: JSONObject, paramsMap: Map<String, Any>?,
        adCallback: AdCallback<Boolean>?
    ): Boolean

    val isAppOnForeground: Boolean
    val isEnableShake: Boolean

    /**
     * 首次初始化时间
     */
    val firstInitTime: Long


    /**
     * 添加生命周期
     */
    fun addAppLifecycle(appLifecycle: IAppLifecycle)

    /**
     * The counterpart to addAppLifecycle; pass the same instance that was added.
     */
    fun removeAppLifecycle(appLifecycle: IAppLifecycle)

    fun getBridge(): IBridge?


    fun startPluginActivity(
        context: Context,
        intent: Intent,
        forResult: Boolean = false,
        requestCode: Int = 0,
        newTask: Boolean = false
    ) {

    }


    fun getIPAddress(): String {
        return ""
    }

    /**
     * The default returns null, so callers must handle the case where no Context is produced.
     */
    fun wrapperContext(obj: Any, bizKey: String): Context? {
        return null
    }

}
