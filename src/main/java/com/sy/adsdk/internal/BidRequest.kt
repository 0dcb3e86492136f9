/*
 * Builds one bid request for an ad slot, signs and encrypts it, and sends it over HTTP, reporting
 * the outcome through a RequestCallback. load is the entry point. Inside a background task it
 * either hands the whole job to OptimizedAdRequest or runs the local path. The local path checks
 * connectivity, creates the client request id, reports a request event and applies the frequency
 * check. It then assembles the JSON body from buildImp, buildDeviceInfo, buildAppInfo,
 * buildGeoInfo and user data. Fields such as crequestId, startTime, requestCount, buildCost,
 * requestUrl and mediaRequestId are filled in during load, then read by reportFail and by the
 * AdResponseCallback that receives the HTTP result.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.text.TextUtils
import com.sy.adsdk.api.SYAdInitConfig
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.AdLoadParamsExt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * One instance holds the state of one request; load overwrites crequestId, startTime and the other
 * per-request fields, so a second load on the same instance replaces the first load's values.
 */
class BidRequest(
    @JvmField val config: SYAdInitConfig,
    @JvmField val loadParams: AdLoadParamsExt
) {
    /**
     * On the local path, onError is called directly for no network, a frequency-cap rejection or
     * any Throwable while building and sending; other results come through AdResponseCallback.
     */
    interface RequestCallback {
        fun onSuccess(list: List<AdSource>)
        fun onError(error: AdError)
    }

    /**
     * Set from elapsedRealtime after the network check and id creation; buildCost is measured from
     * it.
     */
    @JvmField
    var startTime: Long = 0L
    /**
     * Request count taken from the frequency-check decision, also sent in the body as req_count.
     */
    @JvmField
    var requestCount: Int = 0
    /**
     * Milliseconds spent building, e.g. startTime 5000 and the URL ready at 5040 gives 40; it
     * excludes the network round trip.
     */
    @JvmField
    var buildCost: Long = 0L

    /**
     * Caller-supplied id; when it is empty, getRequestId falls back to crequestId.
     */
    @JvmField
    var requestId: String = ""
    @JvmField
    var crequestId: String = ""

    @JvmField
    var requestUrl: String = ""

    /**
     * Taken from the media_request_id entry of the load params ext map, or an empty string when
     * that entry is absent; attached to the request and failure events.
     */
    @JvmField
    var mediaRequestId: String = ""

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setRequestId(id: String): BidRequest {
        this.requestId = id
        return this
    }

    /**
     * 构建设备信息
     */
    fun buildDeviceInfo(context: Context): JSONObject {
        val json = JSONObject()
        // A throw from any getter stops filling at that key, is logged, and the partly filled
        // object is still returned, so later keys such as ua may be missing.
        try {
            val imei = DeviceControl.getImei(context)
            val oaid = DeviceControl.getOaid(context)
            val androidId = DeviceControl.getAndroidId()
            json.put("os", 2)
            json.put("osv", DeviceInfo2.getOsVersion())
            json.put("device_type", DeviceInfo2.getUiModeType(context))
            json.put("sw", DeviceInfo2.getScreenWidth(context))
            json.put("sh", DeviceInfo2.getScreenHeight(context))
            json.put("dpi", DeviceInfo2.getDensityDpi(context))
            val netObserve = NetConnectObserve.getInstance()
            netObserve.refresh()
            json.put("conn_type", netObserve.connType)
            json.put("carrier", DeviceInfo2.getCarrierType(context))
            json.put("brand", DeviceInfo2.getBrand())
            json.put("model", DeviceInfo2.getModel())
            // The keys ending in r get the DeviceControl values, while each paired e key and the
            // m3, m5 and m6 slots are sent as empty strings.
            json.put("m0r", oaid)
            json.put("m0e", "")
            json.put("m1r", imei)
            json.put("m1e", "")
            json.put("m2r", DeviceControl.getAdId(context, null))
            json.put("m2e", "")
            json.put("m3r", "")
            json.put("m3e", "")
            json.put("m4r", androidId)
            json.put("m4e", "")
            json.put("m5r", "")
            json.put("m6r", "")
            json.put("boot_mark", DeviceInfo2.getBootId())
            json.put("update_mark", DeviceInfo2.getDataAccessTime())
            // buildExtInfo catches its own errors, so a failure there yields a partial detail
            // object rather than aborting the device info.
            json.put("detail", buildExtInfo(context))
            json.put("ua", DeviceControl.getUserAgent(context))
        } catch (e: Exception) {
            Logger.instance.logException(e)
        }
        return json
    }

    /**
     * 构建广告位信息
     */
    fun buildImp(): JSONArray {
        val json = JSONArray()
        // At most one impression, with id 1. If the slot id is not a decimal integer, parseInt
        // throws, the error is logged and an empty array is returned, so the body carries no
        // impression.
        try {
            val imp = JSONObject()
            imp.put("id", "1")
            imp.put("slot", Integer.parseInt(loadParams.params.slotId))
            imp.put("is_screen", false)
            // Reads the stored preference once, defaulting to true, and caches it in
            // AdSdkConfigHolder; later calls reuse the cached value without reading the preference
            // again.
            if (AdSdkConfigHolder.personalRecommendEnabled == null) {
                val personalRecommendEnabled = PreferenceStore.getValue(
                    AppContextHolder.getContext(),
                    "enablePersonalRecommend",
                    true
                ) as Boolean?
                AdSdkConfigHolder.personalRecommendEnabled = personalRecommendEnabled ?: true
            }
            val personalRecommendEnabled = AdSdkConfigHolder.personalRecommendEnabled
            // 1 xor 1 evaluates to 0, so enabled or unknown personal recommendation sends
            // block_custom 0 and disabled sends 1.
            imp.put("block_custom", if (personalRecommendEnabled == null || personalRecommendEnabled) 1 xor 1 else 1)
            json.put(imp)
        } catch (e: Exception) {
            Logger.instance.logException(e)
        }
        return json
    }

    /**
     * Prefers the caller's id, e.g. requestId empty and crequestId abc gives abc; before load
     * generates crequestId, an empty requestId yields the empty initial value.
     */
    fun getRequestId(): String {
        if (TextUtils.isEmpty(requestId)) {
            return crequestId
        }
        return requestId
    }

    /**
     * 发起请求
     */
    fun load(callback: RequestCallback) {
        if (Logger.enabled) {
            Logger.instance.log("adrequest request")
        }
        // Callbacks on both paths are invoked from inside the block passed to
        // TaskExecutor.runOnBackground, not from load itself.
        TaskExecutor.runOnBackground {
            val flagEblPb = AdConfigManager.get().isEblPb()
            // When this remote flag is on, OptimizedAdRequest does the whole request with the same
            // config, params and requestId, and none of this instance's per-request fields are
            // set.
            if (flagEblPb) {
                val adRequest = OptimizedAdRequest(config, loadParams)
                adRequest.setRequestId(requestId)
                adRequest.load(callback)
            } else {
                try {
                    if (Logger.enabled) {
                        Logger.instance.log("ad request opt optimize=true")
                    }
                    // 先判断网络
                    val context = AppContextHolder.getContext()
                    // Without an application context the connectivity check is skipped entirely.
                    if (context != null) {
                        // Without ACCESS_NETWORK_STATE permission the check counts as network
                        // available, and a throw during the check is treated the same way.
                        val noNetwork = try {
                            if (PermissionChecker.checkPermission(
                                    context,
                                    "android.permission.ACCESS_NETWORK_STATE"
                                ) != 0
                            ) {
                                false
                            } else {
                                val manager =
                                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val activeNetwork = manager.getActiveNetworkInfo()
                                // A missing, disconnected or not CONNECTED network fails the request
                                activeNetwork == null || !activeNetwork.isConnected || activeNetwork.getState() != NetworkInfo.State.CONNECTED
                            }
                        } catch (arg: Throwable) {
                            Logger.instance.logException(arg)
                            false
                        }
                        if (noNetwork) {
                            callback.onError(AdError(AdError.ERROR_REQUEST_NO_NETWORK))
                            return@runOnBackground
                        }
                    }
                    // 创建请求id
                    crequestId = RequestIdProvider.getInstance().generateId()
                    // 标记开始时间
                    startTime = SystemClock.elapsedRealtime()
                    try {
                        val ext = loadParams.params.ext
                        // Any failure reading ext is swallowed and leaves mediaRequestId
                        // unchanged.
                        if (ext != null) {
                            mediaRequestId = (ext["media_request_id"] ?: "").toString()
                        }
                    } catch (ignored: Throwable) {
                    }
                    // 埋点
                    val adConfig = loadParams.adConfig
                    val requestId = getRequestId()
                    val crequestId = crequestId
                    val mediaRequestId = mediaRequestId
                    // A failure while reporting sdk_ad_req is only logged and does not stop the
                    // request.
                    try {
                        val params = EventParams()
                        if (adConfig != null) {
                            params.bidType = adConfig.bidType
                            params.slotId = adConfig.slotId
                            params.adCodeId = adConfig.adCodeId
                        }
                        params.requestId = requestId
                        params.clientRequestId = crequestId
                        params.installedApps = AppInventory.toJsonArray()
                        params.mdRequestId = mediaRequestId
                        EventReport.get().reportEvent("sdk_ad_req", params)
                    } catch (ignored: Throwable) {
                        Logger.instance.logException(ignored)
                    }
                    // 频控检查
                    val decision = AdFrequencyChecker.checkAdRequest(
                        AppContextHolder.getContext(),
                        loadParams.adConfig
                    )
                    // 广告请求频控
                    if (!decision.allowed) {
                        // On rejection no HTTP call is made; sdk_ad_resp_fail is reported with an
                        // empty message and zero cost before onError.
                        Logger.instance.log("adn=0, adType=" + loadParams.adConfig.adType + ", 不满足频控")
                        val error: AdError =
                            AdError(AdError.ERROR_REQUEST_FC)
                        reportFail(error.code, "", 0L)
                        callback.onError(error)
                        return@runOnBackground
                    } else {
                        requestCount = decision.reqCount
                        val showCount = decision.showCount
                        // 构造请求参数
                        val ts = System.currentTimeMillis() / 1000
                        val json = JSONObject()
                        // parseInt throws for a non-numeric app id; the outer catch turns that
                        // into ERROR_REQUEST_UNKNOWN.
                        json.put("mid", Integer.parseInt(config.getAppId()))
                        json.put("imp", buildImp())
                        json.put("device", buildDeviceInfo(AppContextHolder.getContext()))
                        json.put("app", buildAppInfo())
                        json.put("geo", buildGeoInfo())
                        val user = JSONObject()
                        try {
                            // This local config shadows the constructor's config only inside this
                            // try block; the later getAppSecret and getAppId calls use the
                            // constructor value. A missing holder config or ext falls back to age
                            // 18 and gender 0.
                            val config = AdSdkConfigHolder.config
                            val ageGroup = config?.ext?.ageGroup ?: 18
                            user.put("age", ageGroup)
                            val config2 = AdSdkConfigHolder.config
                            val gender = config2?.ext?.gender ?: 0
                            user.put("gender", gender)
                        } catch (e: Exception) {
                            Logger.instance.logException(e)
                        }
                        json.put("user", user)
                        json.put("v", "2.4.4.0")
                        json.put("plgv", Integer.MAX_VALUE.toString())
                        json.put("ts", ts)
                        json.put("req_id", getRequestId())
                        json.put("req_count", requestCount)
                        json.put("show_count", showCount)

                        // The key header is the lowercase MD5 of the seconds timestamp followed by
                        // the app secret, e.g. ts 12345 and secret s hashes 12345s. The same ts
                        // goes into X-ADS-TIME and the body, so all three must come from this one
                        // value.
                        var md5 = AdEncryptionUtils.md5(ts.toString() + config.getAppSecret())
                        md5 = md5.lowercase(Locale.getDefault())
                        if (Logger.enabled) {
                            Logger.instance.log("adx广告请求参数：$json")
                            val thread = Thread.currentThread()
                            Logger.instance.log("request thread=" + thread.name)
                        }
                        // 加密数据
                        val contentBody = AdEncryptionUtils.encrypt(
                            json.toString(),
                            config.getAppSecret()
                        )
                        // 拼接URL
                        val mId = config.getAppId()
                        // isAdHttp selects which of the two encoded host strings is decoded; /bid
                        // and the mid query parameter are appended to either.
                        val host = if (AdConfigManager.get().isAdHttp())
                            AdEncryptionUtils.base64Decode("aHR0cDovL2JpZC5hZGJpZGluZy5jb20=") else AdEncryptionUtils.base64Decode(
                            "aHR0cHM6Ly9iaWQuYWRiaWRpbmcuY29t"
                        )
                        requestUrl = "$host/bid?mid=$mId"
                        buildCost = SystemClock.elapsedRealtime() - startTime
                        if (Logger.enabled) {
                            Logger.instance.log("request build param cost=$buildCost")
                        }
                        // 发送请求
                        val request: HttpRequest = HttpRequest(requestUrl)
                            .addHeader("Content-Type", "application/json")
                            .addHeader("X-ADS-TIME", ts.toString())
                            .addHeader("X-ADS-KEY", md5)
                            .setEncoding("gzip")
                            .setBody(contentBody)
                            .setCompress(true)
                        request.setNoCache(true)
                        request.setIsPolling(false)
                        request.setSecure(AdConfigManager.get().isUseOkhttp())
                        // The timeouts are overridden only when the remote config enables them,
                        // and the same per-slot value goes to both setTimeout and setReadTimeout.
                        if (AdConfigManager.get().isAdTimeoutEnabled()) {
                            val timeout = AdConfigManager.get().getTimeout(loadParams.params.slotId)
                            request.setTimeout(timeout)
                            request.setReadTimeout(timeout)
                            request.setEnableTimeout(true)
                        }
                        // AdResponseCallback receives this instance, so it can read startTime,
                        // requestCount, requestUrl and the ids set above when it handles the
                        // response.
                        request.execute(AdResponseCallback(this, callback))
                    }
                } catch (t: Throwable) {
                    // Any Throwable escaping the build or send steps ends the request with
                    // ERROR_REQUEST_UNKNOWN, and this path reports no failure event.
                    Logger.instance.logException(t)
                    callback.onError(AdError(AdError.ERROR_REQUEST_UNKNOWN))
                }
            }
        }
    }

    /**
     * 构建APP相关信息
     */
    fun buildAppInfo(): JSONObject {
        val json = JSONObject()
        val context = AppContextHolder.getContext()
        // installed repeats the AppInventory array that is also attached to the request event.
        try {
            json.put("bundle_id", AppInfo.getPackageName(context))
            json.put("app_name", AppInfo.getAppName(context))
            json.put("app_version", AppInfo.getVersionName(context))
            json.put("installed", AppInventory.toJsonArray())
        } catch (e: Exception) {
            Logger.instance.logException(e)
        }
        return json
    }

    /**
     * 构建扩展信息
     */
    fun buildExtInfo(context: Context): JSONObject {
        val json = JSONObject()
        // compile_time and update_time both carry whatever getBuildTime returns, while the other
        // times are converted to strings.
        try {
            json.put("compile_time", DeviceInfo2.getBuildTime())
            json.put(
                "ag_ver",
                VersionHelper.getAgVersion(context).toString()
            )
            json.put("hms_ver", AppInfo.getHuaweiVersionCode(context))
            json.put("app_install_time", AppInfo.getFirstInstallTime(context).toString())
            json.put("startup_time", DeviceInfo2.getBootTimeMillis().toString())
            json.put("update_time", DeviceInfo2.getBuildTime())
            json.put("init_time", DeviceInfo2.getBootInitTime().toString())
        } catch (e: Exception) {
            Logger.instance.logException(e)
        }
        return json
    }

    /**
     * 上报失败
     */
    fun reportFail(errorCode: Int, message: String?, cost: Long) {
        // Within this class it is called only on a frequency-cap rejection. It carries the same
        // requestId and clientRequestId as sdk_ad_req, and reporting errors are logged without
        // reaching the caller.
        val adConfig = loadParams.adConfig
        val requestId = getRequestId()
        val crequestId = crequestId
        val mediaRequestId = mediaRequestId
        try {
            val params = EventParams()
            params.errorCode = errorCode
            params.message = message
            if (adConfig != null) {
                params.bidType = adConfig.bidType
                params.slotId = adConfig.slotId
                params.adCodeId = adConfig.adCodeId
            }
            params.requestId = requestId
            params.clientRequestId = crequestId
            params.cost = cost
            params.mdRequestId = mediaRequestId
            EventReport.get().reportEvent("sdk_ad_resp_fail", params)
        } catch (ignored: Throwable) {
            Logger.instance.logException(ignored)
        }
    }

    /**
     * 构建地理位置信息
     */
    @Throws(JSONException::class)
    fun buildGeoInfo(): JSONObject {
        val json = JSONObject()
        val adConfig = AdSdkConfigHolder.config
        val controller = adConfig?.controller
        // When a controller exists and reports that it cannot use location, its own location is
        // sent; otherwise the cached LocationHolder value is used. A null location yields an empty
        // object, and time is divided by 1000, e.g. 1500000 becomes 1500.
        val location =
            if (controller != null && !controller.isCanUseLocation()) controller.getSYLocation() else LocationHolder.location
        if (location != null) {
            json.put("lat", location.getLatitude())
            json.put("lon", location.getLongitude())
            json.put("time", location.getLocationTime() / 1000)
            json.put("type", location.getSendProvider())
        }
        return json
    }
}
