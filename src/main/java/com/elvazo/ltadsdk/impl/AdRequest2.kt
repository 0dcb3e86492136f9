package com.elvazo.ltadsdk.impl

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds one bid request from the init config and load params, sends it, and reports the request
 * and failure events. The id and timing fields are filled in during requestAd, and this instance
 * is passed to RequestResponseHandler.
 */
class AdRequest2(
    val config: SYAdInitConfig,
    val loadParams: AdLoadParamsExt
) {
    /**
     * Set by the caller through setRequestId. crequestId is generated again on every non-optimized
     * requestAd run, so reusing one instance overwrites it.
     */
    var requestId: String = ""
    var crequestId: String = ""
    var requestUrl: String = ""
    var mediaRequestId: String = ""
    var requestStartTime: Long = 0L
    var requestCount: Int = 0
    var buildCostTime: Long = 0L

    interface AdRequestCallback {
        fun onError(error: AdError)
        fun onSuccess(items: List<AdItem>)
    }

    /**
     * Returns this so the call can be chained before requestAd.
     */
    fun setRequestId(id: String): AdRequest2 {
        this.requestId = id
        return this
    }

    @Throws(JSONException::class)
    fun buildGeoJson(): JSONObject {
        val ret = JSONObject()
        val cfg = ConfigHolder.getConfig()
        val controller = cfg?.controller
        // When location use is disallowed, the controller's own location is sent instead of the cached one
        val location =
            if (cfg != null && controller != null && !controller.isCanUseLocation)
                controller.getSYLocation() else LocationHolder.getCached()
        if (location != null) {
            ret.put("lat", location.latitude)
            ret.put("lon", location.longitude)
            // Divided by 1000 to match the seconds-based ts field. For example, 5000 is sent as 5.
            ret.put("time", location.locationTime / 1000)
            ret.put("type", location.sendProvider)
        }
        return ret
    }

    /**
     * An exception stops filling at that point. Fields already put are kept, so the server can
     * receive a partial device object rather than none.
     */
    fun buildDeviceJson(context: Context?): JSONObject {
        val device = JSONObject()
        try {
            val gaid = DeviceIdProvider.getDeviceId(context)
            val oaid = DeviceIdProvider.getOaid(context)
            val androidId = DeviceIdProvider.getAndroidId()
            device.put("os", 2)
            device.put("osv", DeviceInfo2.getOsVersion())
            device.put("device_type", DeviceInfo2.getUiModeType(context))
            device.put("sw", DeviceInfo2.getScreenWidth(context))
            device.put("sh", DeviceInfo2.getScreenHeight(context))
            device.put("dpi", DeviceInfo2.getDensityDpi(context))
            val connObserver = NetConnectObserver.instance
            // Refreshed before reading, so conn_type reflects the network state at build time and
            // not a stale cached value.
            connObserver.refresh()
            device.put("conn_type", connObserver.connType)
            device.put("carrier", DeviceInfo2.getSimType(context))
            device.put("brand", DeviceInfo2.getBrand())
            device.put("model", DeviceInfo2.getModel())
            // Each "r" key carries a raw value and its "e" partner is always sent empty. m3r, m5r
            // and m6r are always empty.
            device.put("m0r", oaid)
            device.put("m0e", "")
            device.put("m1r", gaid)
            device.put("m1e", "")
            device.put("m2r", DeviceIdProvider.getStoredId(context, null))
            device.put("m2e", "")
            device.put("m3r", "")
            device.put("m3e", "")
            device.put("m4r", androidId)
            device.put("m4e", "")
            device.put("m5r", "")
            device.put("m6r", "")
            device.put("boot_mark", DeviceInfo2.getBootId())
            device.put("update_mark", DeviceInfo2.getDataDirAccessTime())
            device.put("detail", buildSdkInfoJson(context))
            device.put("ua", DeviceIdProvider.getUserAgent(context))
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
        return device
    }

    fun buildAppJson(): JSONObject {
        val app = JSONObject()
        val context = AppContextHolder.getAppContext()
        try {
            val pkgName = PackageUtils.getPackageName(context)
            val appName = PackageUtils.getAppLabel(context)
            val versionName = PackageUtils.getVersionName(context)
            // The same package list is also attached to the sdk_ad_req event.
            val installedApps = AppInventory2.getEnabledPackages()
            app.put("bundle_id", pkgName)
            app.put("app_name", appName)
            app.put("app_version", versionName)
            app.put("installed", installedApps)
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
        return app
    }

    /**
     * Always holds at most one entry, with id "1". If the slot id does not parse as an Int, the
     * exception leaves the array empty.
     */
    fun buildImpJson(): JSONArray {
        val imp = JSONArray()
        try {
            val item = JSONObject()
            item.put("id", "1")
            item.put("slot", loadParams.params.slotId.toInt())
            item.put("is_screen", false)
            // On a cache miss, reads the stored preference (default true) and writes it back to
            // the holder, so later requests skip the prefs read.
            var personalRecommend = ConfigHolder.enablePersonalRecommend
            if (personalRecommend == null) {
                val cachedValue = PreferenceStore.get<Boolean>(
                    AppContextHolder.getAppContext(),
                    "enablePersonalRecommend", true
                )
                personalRecommend = if (cachedValue != null) cachedValue else true
                ConfigHolder.enablePersonalRecommend = personalRecommend
            }
            // 1 only when personalised recommendation is explicitly false.
            item.put("block_custom", if (personalRecommend == false) 1 else 0)
            imp.put(item)
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
        return imp
    }

    /**
     * ag_ver, app_install_time, startup_time and init_time are sent as strings, while compile_time
     * and update_time keep their original types.
     */
    fun buildSdkInfoJson(context: Context?): JSONObject {
        val obj = JSONObject()
        try {
            val buildTime = DeviceInfo2.getBuildTime()
            val agVer = AgVersion.getCode(context)
            val hmsVer = PackageUtils.getHwidVersionCode(context)
            val appInstallTime = PackageUtils.getFirstInstallTime(context)
            val bootTime = DeviceInfo2.getBootTime()
            val updateTime = DeviceInfo2.getBuildTime()
            val initTime = DeviceInfo2.getBootInitTime()
            obj.put("compile_time", buildTime)
            obj.put("ag_ver", agVer.toString())
            obj.put("hms_ver", hmsVer)
            obj.put("app_install_time", appInstallTime.toString())
            obj.put("startup_time", bootTime.toString())
            obj.put("update_time", updateTime)
            obj.put("init_time", initTime.toString())
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
        return obj
    }

    /**
     * The caller's id wins. The generated crequestId is used only when no id was set.
     */
    fun getEffectiveRequestId(): String {
        return if (requestId.isEmpty()) crequestId else requestId
    }

    /**
     * Takes a snapshot of the ids at call time. Any error is logged and swallowed, so a failed
     * report never reaches the caller.
     */
    fun reportRequestFailure(errorCode: Int, errorMessage: String, costTime: Long) {
        val adCodeConfig = loadParams.adConfig
        val userRequestId = getEffectiveRequestId()
        val internalRequestId = crequestId
        val mediaRequestId = mediaRequestId
        try {
            val bundle = EventParams()
            bundle.errorCode = errorCode
            bundle.msg = errorMessage
            if (adCodeConfig != null) {
                bundle.bidType = adCodeConfig.bidType
                bundle.slotId = adCodeConfig.slotId
                bundle.adCodeId = adCodeConfig.adCodeId
            }
            bundle.requestId = userRequestId
            bundle.crequestId = internalRequestId
            bundle.duration = costTime
            bundle.mdRequestId = mediaRequestId
            EventReporter.holder.getInstance().reportEvent("sdk_ad_resp_fail", bundle)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * All work runs on the cached pool, so the callback is invoked from a worker thread. Every
     * path either calls onError or hands the callback on to the optimized request or
     * RequestResponseHandler.
     */
    fun requestAd(callback: AdRequestCallback) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("adrequest request")
        }
        TaskScheduler.runOnCachedPool {
            val optimize = AppConfig.instance.eblPb
            if (optimize) {
                val pb_request = AdOptimizedRequest(config, loadParams)
                // Only requestId is carried over. crequestId and mediaRequestId on this instance
                // stay unset on this path.
                pb_request.requestId = this@AdRequest2.requestId
                pb_request.requestAd(callback)
            } else {
                try {
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("ad request opt optimize=true")
                    }
                    val context = AppContextHolder.getAppContext()
                    // With no app context, the network check is skipped and the request proceeds.
                    if (context != null) {
                        // Fails fast when there is no active network or it is not connected
                        val notConnected =
                            try {
                                if (PermissionChecker.check(
                                        context, Manifest.permission.ACCESS_NETWORK_STATE
                                    ) != 0
                                ) {
                                    // Without ACCESS_NETWORK_STATE the request proceeds. A missing
                                    // manager throws at !!, is caught, and also lets it proceed.
                                    false
                                } else {
                                    val cmg = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                                    val networkInfo = cmg!!.activeNetworkInfo
                                    networkInfo == null || !networkInfo.isConnected || networkInfo.state != NetworkInfo.State.CONNECTED
                                }
                            } catch (e: Throwable) {
                                SdkLogger.logException(e)
                                false
                            }
                        if (notConnected) {
                            callback.onError(AdError(AdError.ERROR_REQUEST_NO_NETWORK))
                            return@runOnCachedPool
                        }
                    }
                    // Set before sdk_ad_req, so that event and any later sdk_ad_resp_fail share
                    // the same crequestId.
                    crequestId = IdGenerator.generateId()
                    requestStartTime = SystemClock.elapsedRealtime()
                    try {
                        val ext = loadParams.params.ext
                        // A missing key yields "". A null ext leaves the previous value untouched.
                        if (ext != null) mediaRequestId = (ext["media_request_id"] ?: "").toString()
                    } catch (ignored: Throwable) {
                    }
                    val adConfig = loadParams.adConfig
                    val userRequestId = getEffectiveRequestId()
                    val internalRequestId = crequestId
                    val mediaRequestId = mediaRequestId
                    try {
                        val bundle = EventParams()
                        if (adConfig != null) {
                            bundle.bidType = adConfig.bidType
                            bundle.slotId = adConfig.slotId
                            bundle.adCodeId = adConfig.adCodeId
                        }
                        bundle.requestId  = userRequestId
                        bundle.crequestId = internalRequestId
                        bundle.installed = AppInventory2.getEnabledPackages()
                        bundle.mdRequestId = mediaRequestId
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_req", bundle)
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    // Checked after sdk_ad_req is reported. A blocked request therefore still logs
                    // sdk_ad_req, followed by sdk_ad_resp_fail with cost 0.
                    val checkFrequency = AdFrequencyController.checkFrequency(
                        AppContextHolder.getAppContext(), loadParams.adConfig
                    )
                    if (!checkFrequency.allowed) {
                        val adType = loadParams.adConfig.adType
                        val msg = "adn=0, adType=$adType, 不满足频控"
                        SdkLogger.logIfEnabled(msg)
                        val error = AdError(AdError.ERROR_REQUEST_FC)
                        reportRequestFailure(error.code, "", 0L)
                        callback.onError(error)
                        return@runOnCachedPool
                    }
                    // Kept on the instance for later use. showCount is only needed in the body.
                    this@AdRequest2.requestCount = checkFrequency.requestCount
                    val showCount = checkFrequency.showCount
                    val ts = (System.currentTimeMillis() / 1000L)
                    val json = JSONObject()
                    // The app id must parse as an Int. Otherwise the outer catch reports
                    // ERROR_REQUEST_UNKNOWN.
                    json.put("mid", config.appId.toInt())
                    json.put("imp", buildImpJson())
                    json.put("device", buildDeviceJson(AppContextHolder.getAppContext()))
                    json.put("app", buildAppJson())
                    json.put("geo", buildGeoJson())
                    val user = JSONObject()
                    try {
                        val config = ConfigHolder.getConfig()
                        // Defaults when no extension data is set: age 18, gender 0.
                        var age = config?.ext?.ageGroup
                        if (null == age) {
                            age = 18
                        }
                        var gender = config?.ext?.gender
                        if (null == gender) {
                            gender = 0
                        }
                        user.put("age", age)
                        user.put("gender", gender)
                    } catch (e: Exception) {
                        SdkLogger.logException(e)
                    }
                    json.put("user", user)
                    json.put("v", "2.4.7.3")
                    // Always the string "2147483647".
                    json.put("plgv", Int.MAX_VALUE.toString())
                    json.put("ts", ts)
                    json.put("req_id", getEffectiveRequestId())
                    json.put("req_count", requestCount)
                    json.put("show_count", showCount)
                    // Signature for the X-ADS-KEY header
                    val md5Hex = CryptoUtils.md5(ts.toString() + config.appSecret)
                    val kys = md5Hex.lowercase(Locale.getDefault())
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("adx\u5e7f\u544a\u8bf7\u6c42\u53c2\u6570\uff1a$json")
                        SdkLogger.logIfEnabled("request thread=" + Thread.currentThread().getName())
                    }
                    val raw = json.toString()
                    // The whole body is encrypted with the app secret, the same secret used in the
                    // signature.
                    val bodyBase64 = CryptoUtils.encrypt(raw, config.appSecret)
                    val mid = config.appId
                    val useHttp = AppConfig.instance.adHttp
                    val baseUrl = if (useHttp)
                        CryptoUtils.base64Decode("aHR0cDovL2JpZC5hZGJpZGluZy5jb20=")
                    else
                        CryptoUtils.base64Decode("aHR0cHM6Ly9iaWQuYWRiaWRpbmcuY29t")
                    // mid is sent twice: as an Int in the body and as a string in the query.
                    requestUrl = baseUrl + "/bid" + "?mid=" + mid
                    // Measured from requestStartTime, so it also includes the sdk_ad_req report
                    // and the frequency check, not just JSON building.
                    buildCostTime = SystemClock.elapsedRealtime() - requestStartTime
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("request build param cost=$buildCostTime")
                    }
                    val request = HttpRequest(requestUrl)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("X-ADS-TIME", ts.toString())
                        .addHeader("X-ADS-KEY", kys)
                        .setContentEncoding("gzip")
                        .setBody(bodyBase64)
                        .setAsync(true)
                    request.setCacheEnabled(true)
                    request.setRetryEnabled(false)
                    request.setUseOkhttp(AppConfig.instance.useOkhttp)
                    // One per-slot value is used for both connect and read timeouts. When
                    // disabled, the task's own defaults apply.
                    if (AppConfig.instance.isAdTimeoutEnabled()) {
                        val timeout: Int = AppConfig.instance.getTimeout(
                            loadParams.params.slotId
                        )
                        request.setConnectTimeout(timeout)
                        request.setReadTimeout(timeout)
                        request.setTimeoutEnabled(true)
                    }
                    request.execute(RequestResponseHandler(this@AdRequest2, callback))
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                    val error = AdError(AdError.ERROR_REQUEST_UNKNOWN)
                    callback.onError(error)
                }
            }
        }
    }
}
