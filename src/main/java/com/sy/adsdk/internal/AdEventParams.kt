package com.sy.adsdk.internal

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fields for one reported event. toMap() flattens them into the wire keys.
 */
class AdEventParams {

    var requestId: String? = null

    var clientRequestId: String? = null

    var adnName: String? = null

    var slotId: String? = null

    var appId: String? = null

    var adCodeId: String? = null

    /**
     * Sentinels mean "unset" and are left out of toMap(): Int.MIN_VALUE here, and -1 for
     * clickType, ecpm, bidType and cost.
     */
    var errorCode: Int = Int.MIN_VALUE

    var clickType: Int = -1

    var ecpm: Int = -1

    var bidType: Int = -1

    var extras: MutableMap<String, Any>? = null

    var message: String? = null

    var cost: Long = -1

    var fullClick: Boolean? = null

    var payload: String?= null

    var apiName: String? = null

    var eventId: String = ""

    var blockClick: Boolean? = null

    var mdRequestId: String? = null

    //会话ID
    var sessionId: String = ""

    var deepLink: String? = null

    var installedApps: JSONArray? = null

    var bundleId: String? = null

    var adId: String? = null

    /**
     * The map is created on first use. A repeated key replaces the earlier value.
     */
    fun putExtra(key: String, value: Any){
        if (extras == null) {
            extras = mutableMapOf()
        }
        extras?.put(key, value)
    }

    /**
     * Built inside runCatching. An exception stops filling and returns the keys added so far; it
     * never throws. LinkedHashMap keeps the insertion order.
     */
    fun toMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = LinkedHashMap()
        runCatching{
            fillDeviceIds()
            map["eventid"]  = eventId
            adnName?.let { map["adn"] = it }
            // appid and sessionid are always written, even when empty.
            map["appid"] = appId
            slotId?.let { map["slotid"] = it }
            adCodeId?.let { map["adcodeid"] = it }
            adId?.let { map["adid"] = it }
            requestId?.let { map["requestid"] = it }
            map["sessionid"] = sessionId
            clientRequestId?.let { map["crequestid"] = it }
            mdRequestId?.let { map["mdrequestid"] = it }

            if (cost != -1L) map["cost"] = cost

            if (ecpm != -1) map["ecpm"] = ecpm
            if (bidType != -1) map["bidtype"] = bidType
            fullClick?.let { map["fullclick"] = it }
            blockClick?.let { map["blockclick"] = it }
            if (clickType != -1) map["clicktype"] = clickType
            if (errorCode != Int.MIN_VALUE) map["errorcode"] = errorCode
            message?.let { map["msg"] = it }
            payload?.let { map["data"] = it }
            apiName?.let { map["api"] = it }
            deepLink?.let { map["deep"] = it }
            installedApps?.let { map["installed"] = it }
            bundleId?.let { map["bundleid"] = it }

            // 其他
            extras?.forEach{
                map[it.key] = it.value
            }

            // 设备ID
            map["androidId"] = androidId
            map["oaid"] = oaid
            map["imei"] = imei

            map["ts"]= timestamp
            map["ver"]= sdkVersion
            map["os"]= osType
            map["osv"]= osVersion
            map["brand"]= brand
            map["model"]= model
            map["manuf"]= manufacturer
            var romVersion = SdkConfig.getRomInfo()?.run{romVersion}
            map["romv"] = romVersion

            map["foreground"] = foreground

            map["channel"] = 1000

            val app = JSONObject()
            app.put("app_version", AppInfo.getVersionName(AppContextHolder.getContext()))
            app.put("bundle_id", AppInfo.getPackageName(AppContextHolder.getContext()))
            map["app"] = app
        }
        return map
    }

    /**
     * Captured when the object is built, not when toMap() runs. The same applies to foreground.
     */
    val timestamp: Long = System.currentTimeMillis()

    val sdkVersion: String = "2.4.4.0"

    val osType: Int = 2

    val osVersion: String = DeviceInfo2.getOsVersion()

    val brand:String = DeviceInfo2.getBrand()

    val model:String = DeviceInfo2.getModel()

    val manufacturer:String = DeviceInfo2.getManufacturer()

    //oaid
    var oaid:String = ""

    var androidId:String = ""
    //imei
    var imei:String = ""

    val foreground:Boolean = AppContextHolder.isForeground()

    /**
     * Fetches only values that are still empty, so repeated toMap() calls reuse ids already
     * filled. appId falls back to "" when no config exists.
     */
    fun fillDeviceIds() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceControl.idProvider.getOaid(AppContextHolder.getContext(), null)
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceControl.idProvider.getAndroidId(AppContextHolder.getContext())
        }
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceControl.idProvider.getImei(AppContextHolder.getContext())
        }
        if (TextUtils.isEmpty(appId)) {
            appId = AdSdkConfigHolder.getConfig()?.getAppId() ?: ""
        }
    }

    init{
        // Runs after the property initializers declared above it.
        sessionId = AppContextHolder.getSessionId()

        appId = AdSdkConfigHolder.getConfig()?.getAppId() ?: ""
    }
}
