/*
 * Services the host app supplies to the ad SDK: device and network identifiers, location,
 * foreground state, event reporting, lifecycle listener registration, feedback dialogs and plugin
 * activity launching. Members with a getter or body here are optional. androidId, hostSDKVersion,
 * IPAddress, OAID and IMEI default to an empty string, isEnablePersonalRecommend to true,
 * wrapperContext to null and startPluginActivity to doing nothing. Every other member must be
 * implemented by the host.
 */
package com.elvazo.ltadsdk.api.internal

import android.content.Context
import android.content.Intent
import com.elvazo.ltadsdk.api.SYLocation
import org.json.JSONArray
import org.json.JSONObject

/**
 * 宿主app相关的能力,比如要访问宿主app的地址等，则依赖这个接口来实现服务提供
 */
interface IHostService {
    /**
     * UA信息
     */
    val userAgent: String
    /**
     * 设备id
     */
    val deviceId: String?
    /**
     * 是否打开摇一摇
     */
    val isEnableShake: Boolean

    fun requestUpdateAdConfig()

    fun reportException(throwable: Throwable, debug: Boolean)

    val location: SYLocation?
    /**
     * 是否运行在前台
     */
    val isAppOnForeground: Boolean
    /**
     * 桥接调用接口提供
     */
    val bridge: IBridge?
    /**
     * 首次启动时间
     */
    val firstInitTime: Long
    /**
     * 获取app inventory信息
     */
    val appInventory: JSONArray
    /**
     * 显示反馈弹窗
     * */
    fun showFeedback(
        mContext: Context?,
        adMasterId: String?,
        adInfoId: String?,
        adcreativeId: String?,
        videoProvider: Map<String, Any>?,
        callbackM: AdCallback<Boolean?>?
    )

    /**
     * 调用D模式起广告
     */
    fun callStartD(context: Context?, busy: Boolean, appInfo: JSONObject, adModel: MutableMap<String,Any>?, callbackM: AdCallback<Boolean?>?): Boolean

    val macAddress: String
    val androidId: String
        get() = ""
    val hostSDKVersion: String
        get() = ""
    /**
     * With its defaults (asSlave false, pid 0, skipMotherActivity false), a caller can pass only a
     * context and an intent.
     */
    fun startPluginActivity(context: Context, intent: Intent, asSlave: Boolean = false, pid: Int = 0, skipMotherActivity: Boolean = false) {
    }

    /**
     * 包装context
     */
    fun wrapperContext(obj: Any, bizKey: String): Context? {
        return null
    }

    /**
     * Takes the mutable AdEventParamsProxy; a null params is allowed.
     */
    fun reportEvent(eventName: String, params: AdEventParamsProxy?)
    /**
     * The listener can extend IAppLifecycle.Wrapper to override only some callbacks.
     */
    fun addAppLifecycle(listener: IAppLifecycle)
    fun removeAppLifecycle(listener: IAppLifecycle)
    val WXAppId: String
    val isEnablePersonalRecommend: Boolean
        get() = true

    val IPAddress: String
        get() = ""
    val OAID: String
        get() = ""

    val IMEI:String
    get() = ""
}
