/*
 * Holds the fields of one analytics event and flattens them into an ordered key/value map for
 * reporting. Property initializers take the time, OS and device details at construction, and the
 * init block then seeds sessionId and appId from global holders. Callers set fields, add extras
 * through put, then call getParams. getParams fills in missing device ids, writes only the fields
 * that differ from their unset defaults, then the extras, and last the device, OS and app info.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

class EventParams {

    var requestId: String? = null

    var crequestId: String? = null

    var adn: String? = null

    var slotId: String? = null

    var appId: String? = null

    var adCodeId: String? = null

    /**
     * Int.MIN_VALUE marks "unset", so zero and negative error codes are still reported.
     */
    var errorCode: Int = Int.MIN_VALUE

    /**
     * -1 marks "unset" here and in the other numeric fields that default to -1; getParams leaves
     * out the key while the value is -1.
     */
    var clickType: Int = -1

    var ecpm: Int = -1

    var bidType: Int = -1

    /**
     * Filled only through put.
     */
    var ext: MutableMap<String, Any>? = null

    var msg: String? = null

    var cost: Long = -1

    var fullClick: Boolean? = null

    var data: String?= null

    var api: String? = null

    var eventId: String = ""

    var eventTime: String? = null

    /**
     * time and code use 0 as "unset", so a real zero is never reported.
     */
    var time: Long = 0

    var code: Int = 0

    var stack: String? = null

    var host: String? = null

    var url: String? = null

    var duration: Long = -1

    var errorReason: String? = null

    var type: Int = -1

    var recCost: Long = -1

    var adInfo: String? = null

    var id: String? = null

    var origin: Int = -1

    var elapsed: Long = -1

    var channel: String? = null

    var appName: String? = null

    var blockClick: Boolean? = null

    var mdRequestId: String? = null

    //会话ID
    var sessionId: String = ""

    var deep: String? = null

    var installed: JSONArray? = null

    var pkgname: String? = null

    var adid: String? = null

    /**
     * Null keys or values are ignored. The map is created on the first accepted put, and a
     * repeated key replaces the earlier value.
     */
    fun put(key: String?, value: Any?){
        if (key == null || value == null) return
        if (ext == null) {
            ext = mutableMapOf()
        }
        ext?.put(key, value)
    }

    fun getParams(): MutableMap<String, Any?> {
        // A LinkedHashMap keeps the keys in the order they are written below.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        // Any exception is swallowed, and the map then holds only the entries written before the
        // failure.
        runCatching{
            fillDeviceIds()
            map["eventid"]  = eventId
            adn?.let { map["adn"] = it }
            // fillDeviceIds has just replaced a null or empty appId with the config value or "",
            // so this key is always written.
            map["appid"] = appId
            slotId?.let { map["slotid"] = it }
            adCodeId?.let { map["adcodeid"] = it }
            adid?.let { map["adid"] = it }
            requestId?.let { map["requestid"] = it }
            map["sessionid"] = sessionId
            crequestId?.let { map["crequestid"] = it }
            mdRequestId?.let { map["mdrequestid"] = it }

            if (cost != -1L) map["cost"] = cost

            if (ecpm != -1) map["ecpm"] = ecpm
            if (bidType != -1) map["bidtype"] = bidType
            fullClick?.let { map["fullclick"] = it }
            blockClick?.let { map["blockclick"] = it }
            if (clickType != -1) map["clicktype"] = clickType
            if (errorCode != Int.MIN_VALUE) map["errorcode"] = errorCode
            msg?.let { map["msg"] = it }
            data?.let { map["data"] = it }
            api?.let { map["api"] = it }
            deep?.let { map["deep"] = it }
            installed?.let { map["installed"] = it }
            // pkgname is reported under the key "bundleid".
            pkgname?.let { map["bundleid"] = it }

            if (time != 0L) map["time"] = time
            if (code != 0) map["code"] = code
            stack?.let { map["stack"] = it }
            host?.let { map["host"] = it }
            url?.let { map["url"] = it }
            if (duration != -1L) map["duration"] = duration
            errorReason?.let { map["errorreason"] = it }
            if (type != -1) map["type"] = type
            if (recCost != -1L) map["reccost"] = recCost
            adInfo?.let { map["adinfo"] = it }
            id?.let { map["id"] = it }
            if (origin != -1) map["origin"] = origin
            if (elapsed != -1L) map["elapsed"] = elapsed
            channel?.let { map["channel"] = it }
            appName?.let { map["appname"] = it }

            // 其他
            ext?.forEach{
                // Extras come after the named fields, so an extra replaces a named key of the same
                // name. The device, OS and app keys below come later still and replace any extra
                // that shares their name.
                map[it.key] = it.value
            }

            // 设备ID
            map["androidId"] = androidId
            map["oaid"] = oaid
            map["imei"] = imei

            // timestamp is set when the object is built, so ts is the creation time unless a
            // caller changes it.
            map["ts"]= timestamp
            map["ver"]= sdkVersion
            map["os"]= osType
            map["osv"]= osVersion
            map["brand"]= brand
            map["model"]= model
            map["manuf"]= manufacturer
            var romVersion = RomInfoProvider.getRomInfo().version
            map["romv"] = romVersion

            map["foreground"] = foreground

            // A null or empty channel is replaced by 1000. This also overwrites an empty value
            // written above or a "channel" extra.
            if (channel.isNullOrEmpty()) map["channel"] = 1000

            val app = JSONObject()
            app.put("app_version", PackageUtils.getVersionName(AppContextHolder.getAppContext()))
            app.put("bundle_id", PackageUtils.getPackageName(AppContextHolder.getAppContext()))
            map["app"] = app
        }
        return map
    }

    /**
     * Set once at construction and left public, so a caller may change it before getParams.
     */
    var timestamp: Long = System.currentTimeMillis()

    val sdkVersion: String = "2.4.7.3"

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

    /**
     * Read once at construction; later foreground changes are not reflected in this event.
     */
    val foreground:Boolean = (AppContextHolder.foregroundCount > 0)

    /**
     * Fetches only values that are still empty, so ids set by a caller are kept. A provider that
     * returns empty is queried again on the next call.
     */
    fun fillDeviceIds() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdProvider.getOaid(AppContextHolder.getAppContext(), null)
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceIdProvider.getAndroidId(AppContextHolder.getAppContext())
        }
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceIdProvider.getImei(AppContextHolder.getAppContext())
        }
        if (TextUtils.isEmpty(appId)) {
            appId = ConfigHolder.getConfig()?.appId ?: ""
        }
    }

    /**
     * Runs after every property initializer above, so it replaces sessionId's "" default. appId
     * becomes "" when no config is present.
     */
    init{
        sessionId = AppContextHolder.getSessionId()

        appId = ConfigHolder.getConfig()?.appId ?: ""
    }
}
