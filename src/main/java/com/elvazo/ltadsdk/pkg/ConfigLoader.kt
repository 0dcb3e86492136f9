/*
 * Loads the ad SDK's remote configuration and turns it into in-memory settings, installed-app
 * inventory and saved feature flags. fetchConfig stores the result callback and runs requestConfig
 * either on the calling thread or on the cached pool. requestConfig uses the plugin proxy's
 * request when one exists; otherwise it builds an encrypted, signed HTTP POST whose reply is
 * decoded in handleResponse. Successful paths end in applyConfig, while failures go through
 * onConfigFailed, which tries readCachedConfig before reporting an error code. The loader's fields
 * (retry count, callback, firstLoad, initDone, interval) are shared state read and written across
 * these calls.
 */
package com.elvazo.ltadsdk.pkg

import com.elvazo.ltadsdk.impl.*

import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils

import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.AdCallback
import com.elvazo.ltadsdk.api.internal.AdPluginProxy

import java.io.File
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException

import org.json.JSONObject

/**
 * Holds per-loader state; config supplies appId, which is parsed as an Int for media_id and sent
 * as ClientId, and appSecret, which keys both the body encryption and the request signature.
 */
class ConfigLoader(val config: SYAdInitConfig) {
    /**
     * Counts retries after failed first-load responses; it is only incremented and compared
     * against 3 in handleResponse, so this loader performs at most three retries over its
     * lifetime.
     */
    private var retryCount = 0
    /**
     * Last callback passed to fetchConfig; it receives (0, "") when a config is applied, or an
     * error code and message otherwise.
     */
    private var resultCallback: ((Int, String) -> Unit)? = null
    /**
     * Set once a cache-sourced apply has fired onInitReady; after that the async_get_appinv_first
     * shortcut in applyConfig no longer applies.
     */
    private var initDone = false
    /**
     * Passed to the plugin request; in handleResponse it decides whether a failed response is
     * retried (true) or sent straight to onConfigFailed (false).
     */
    var firstLoad = true
    /**
     * When true, the next requestConfig applies the cached config before the network call; it is
     * cleared right afterwards, so only one request uses it.
     */
    var useCacheFirst = false
    /**
     * Refresh interval taken from the response; the plugin path reads it under intervalKey, while
     * the HTTP path reads a different key.
     */
    var interval = 0
    /**
     * Wall-clock start of the HTTP request, used for the duration attached to every response
     * event.
     */
    private var requestStartTime: Long = 0L
    /**
     * Invoked from applyConfig when a cache-sourced config is applied with sdk_init_opt on.
     */
    var onInitReady: (() -> Unit)? = null

    val cachePrefsName = ""
    val cacheKey = ""
    val intervalKey = "interval"

    /**
     * Entry point; the callback is stored before dispatch so that requestConfig, handleResponse
     * and onConfigFailed can all report through it. An exception thrown while dispatching is
     * swallowed, and in that case the callback never fires.
     */
    fun fetchConfig(callback: ((Int, String) -> Unit)?) {
        resultCallback = callback
        // Wraps the request so that a synchronous throw from requestConfig becomes
        // ERROR_CONFIG_UNKNOWN instead of escaping the thread.
        val task: () -> Unit = {
            try {
                requestConfig(true)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                callback?.invoke(AdError.ERROR_CONFIG_UNKNOWN.first, AdError.ERROR_CONFIG_UNKNOWN.second)
            }
        }
        try {
            val name = Thread.currentThread().name
            // Runs inline only off the main thread and outside the pool's own threads
            if (!TaskScheduler.isMainThread() && !TextUtils.isEmpty(name)) {
                if (!name.contains("")) {
                    task()
                    return
                }
            }
            (TaskScheduler.cachedPool as ThreadPoolExecutor).execute(RunnableTask(task))
        } catch (e: Throwable) {
        }
    }

    /**
     * optimize is passed unchanged into the HTTP request and into each retry.
     */
    private fun requestConfig(optimize: Boolean) {
        val request = AdPluginProxy.getConfigRequest()
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("config requestInner=$request, optimize=$optimize, thread=${Thread.currentThread().name}")
        }
        // The cache-first apply passes configs=false, so it updates AppConfig without calling
        // resultCallback, and fromCache=true, which can fire onInitReady; the network result still
        // arrives afterwards.
        if (useCacheFirst) {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("use cache config first")
            }
            val cache = readCachedConfig()
            if (!TextUtils.isEmpty(cache)) applyConfig(cache!!, false, true)
        }
        useCacheFirst = false
        // A non-null request from AdPluginProxy replaces the built-in HTTP call; its reply is read
        // as JSON with a data string and an interval field.
        if (request != null) {
            request.request(this@ConfigLoader.config, firstLoad, object :
                AdCallback<String> {
                override fun onCall(result: String?, code: Int?, errMsg: String?) {
                    // An empty result is treated as a failure: the plugin's code (or -1 when null)
                    // and its message are forwarded without trying the cached config.
                    val responseStr = result as String?
                    if (TextUtils.isEmpty(responseStr)) {
                        resultCallback?.invoke(code ?: -1, errMsg ?: "")
                        return
                    }
                    try {
                        val json = JSONObject(responseStr!!)
                        val arrayStr = json.optString("data")
                        // optInt yields 0 when the key is absent, so a missing interval resets the
                        // field to 0.
                        interval = json.optInt(intervalKey)
                        // Unlike the HTTP path, data here is applied as it arrives, with no
                        // decryption step and no fallback to the cache when it is empty.
                        if (!TextUtils.isEmpty(arrayStr)) applyConfig(arrayStr, true)
                        else resultCallback?.invoke(AdError.ERROR_CONFIG_EMPTY.first, AdError.ERROR_CONFIG_EMPTY.second)
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                        resultCallback?.invoke(AdError.ERROR_CONFIG_EXCEPTION.first, AdError.ERROR_CONFIG_EXCEPTION.second)
                    }
                }
            })
        } else {
            // On the built-in HTTP path the start time is taken before the request event and
            // parameter building, so the later duration covers both.
            requestStartTime = System.currentTimeMillis()
            EventReporter.holder.getInstance().reportEvent("sdk_config_req", EventParams())
            // toInt throws for a non-numeric appId; fetchConfig's wrapper, or the onResponse
            // handler on a retry, then reports ERROR_CONFIG_UNKNOWN.
            val mediaId = this@ConfigLoader.config.appId.toInt()
            val context = AppContextHolder.getAppContext()
            val paramMap = HashMap<String, Any?>()
            paramMap["media_id"] = mediaId
            paramMap["sdk_version"] = "2.4.7.3"
            paramMap[""] = 2
            // The OS version is cached in DeviceInfo2 and read from Build only while it is still
            // empty.
            if (TextUtils.isEmpty(DeviceInfo2.osVersion)) {
                DeviceInfo2.osVersion = Build.VERSION.RELEASE
            }
            paramMap["os_version"] = DeviceInfo2.osVersion
            // The device id sent is an MD5 hash of the OAID rather than the raw value.
            paramMap["device_id"] = CryptoUtils.md5(DeviceIdProvider.getOaid(context, null))
            paramMap["device_id_type"] = 400
            paramMap["app_package_name"] = PackageUtils.getPackageName(context)
            paramMap["app_version"] = PackageUtils.getVersionName(context)
            // JSONObject(Map) serializes the parameter map; the JSON text is then encrypted with
            // appSecret and sent as the body.
            val jsonStr = JSONObject(paramMap).toString()
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("" + jsonStr)
                SdkLogger.logIfEnabled("配置请求所在线程：${Thread.currentThread().name}")
            }
            val encryptedBody = CryptoUtils.encrypt(jsonStr, this@ConfigLoader.config.appSecret)
            // Timestamp in seconds; it goes into one header and, concatenated with appSecret and
            // MD5-hashed in lowercase, into another, which signs the request with the secret.
            val currentTs = (System.currentTimeMillis() / 1000).toString()
            val url = CryptoUtils.base64Decode("") + "/sdk_config/v3/config"
            HttpRequest(url).setBody(encryptedBody).addHeader("Content-Type", "application/hex").addHeader("", currentTs).addHeader("", CryptoUtils.md5(currentTs + this@ConfigLoader.config.appSecret).lowercase()).addHeader("ClientId", this@ConfigLoader.config.appId).setContentEncoding("gzip").apply {
                // optimize is copied from the caller and useCache is forced off for this request.
                this.optimize = optimize
                this.useCache = false
                this.setCallback(object : HttpRequest.HttpCallback {
                    override fun onResponse(response: HttpResponse2) {
                        // Exceptions from handleResponse, including those from a retry that calls
                        // requestConfig again, end as ERROR_CONFIG_UNKNOWN.
                        try { handleResponse(response, optimize) } catch (e: Throwable) { SdkLogger.logException(e); resultCallback?.invoke(AdError.ERROR_CONFIG_UNKNOWN.first, AdError.ERROR_CONFIG_UNKNOWN.second) }
                    }
                    override fun onProgress(p: Int, t: Long) {}
                })
            }.execute(null)
        }
    }

    /**
     * Decodes the server envelope with code, message, data and an encrypted flag. Unparsable JSON,
     * a non-zero code, empty data or a failed decryption each go through onConfigFailed, which may
     * still succeed from the cache. Each branch reports sdk_config_resp_fail or
     * sdk_config_resp_suc with the elapsed time.
     */
    private fun handleResponse(response: HttpResponse2, optimize: Boolean) {
        // Measured once, before parsing, so every event from this response carries the same
        // duration.
        val cost = System.currentTimeMillis() - requestStartTime
        // An unsuccessful HTTP status and an empty body both fall through to the retry logic in
        // the else branch.
        if (response.isSuccess() && !TextUtils.isEmpty(response.data)) {
            var jsonObj: JSONObject? = null
            // A parse failure is swallowed here and handled just below as
            // ERROR_CONFIG_JSON_EXCEPTION.
            try {
                jsonObj = JSONObject(response.data!!)
            } catch (e: Throwable) {
            }

            try {
                if (jsonObj == null) {
                    val error = AdError.ERROR_CONFIG_JSON_EXCEPTION.first
                    EventReporter.holder.getInstance().reportEvent("sdk_config_resp_fail", EventParams().also { it.duration = cost; it.code = error })
                    onConfigFailed(error, AdError.ERROR_CONFIG_JSON_EXCEPTION.second)
                    return
                }

                val serverCode = jsonObj.optInt("code")
                val serverMsg = jsonObj.optString("message")
                if (serverCode != 0) {
                    // resolveErrorCode maps the server's code to the SDK's error code; the server
                    // message is passed on unchanged.
                    val errCode = response.resolveErrorCode(serverCode)
                    EventReporter.holder.getInstance().reportEvent("sdk_config_resp_fail", EventParams().also { it.duration = cost; it.code = errCode })
                    onConfigFailed(errCode, serverMsg)
                    return
                }

                this.interval = jsonObj.optInt("")
                val dataStr = jsonObj.optString("data")
                val isClientEncryption = jsonObj.optBoolean("encrypted")

                if (TextUtils.isEmpty(dataStr)) {
                    val error = AdError.ERROR_CONFIG_EMPTY.first
                    EventReporter.holder.getInstance().reportEvent("sdk_config_resp_fail", EventParams().also { it.duration = cost; it.code = error })
                    onConfigFailed(error, AdError.ERROR_CONFIG_EMPTY.second)
                    return
                }

                var finalData: String? = dataStr
                // When the server marks data as encrypted, it is decrypted with appSecret;
                // otherwise it is used as sent.
                if (isClientEncryption) {
                    finalData = CryptoUtils.decrypt(finalData, config.appSecret, false)
                }

                val finalConfigStr = finalData
                // Saving runs on the worker pool, so it may finish before or after applyConfig
                // below; a null decrypt result is handed over as an empty string.
                TaskScheduler.runOnWorkerPool(AdConfigSaver(this@ConfigLoader, finalConfigStr ?: ""))

                // An empty result after decryption counts as a decryption failure, and the cached
                // config is tried in its place.
                if (TextUtils.isEmpty(finalConfigStr)) {
                    val error = AdError.ERROR_CONFIG_DECRYPT.first
                    onConfigFailed(error, AdError.ERROR_CONFIG_DECRYPT.second)
                    EventReporter.holder.getInstance().reportEvent("sdk_config_resp_fail", EventParams().also { it.duration = cost; it.code = error })
                    return
                }

                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("使用服务端配置文件")
                }
                EventReporter.holder.getInstance().reportEvent("sdk_config_resp_suc", EventParams().also { it.duration = cost; it.data = finalConfigStr })
                // configs=true makes applyConfig report success (0) through resultCallback, and
                // fromCache=false turns on flag persistence.
                applyConfig(finalConfigStr!!, configs = true, fromCache = false)
            } catch (e: Throwable) {
                // Maps the failure type to a network error code
                var errorCode: Int
                // Exceptions from the steps above land here and are classified by type; for
                // example, an UnknownHostException gives 410001 and any unlisted type gives
                // 410000. This path calls resultCallback directly and does not consult the cache.
                try {
                    errorCode = when (e) {
                        is UnknownHostException -> 410001
                        is ConnectException -> 410002
                        is SocketTimeoutException -> 410003
                        is SSLException -> 410004
                        is MalformedURLException -> 410005
                        is NoRouteToHostException -> 410006
                        is ProtocolException -> 410007
                        is HttpRetryException -> 410008
                        is SocketException -> 410009
                        is NetworkErrorException -> 410010
                        is TimeoutException -> 410011
                        is UnknownServiceException -> 410012
                        else -> 410000
                    }
                } catch (e2: Throwable) {
                    SdkLogger.logException(e2)
                    errorCode = 410000
                }
                resultCallback?.invoke(errorCode, "")
                EventReporter.holder.getInstance().reportEvent("sdk_config_resp_fail", EventParams().also { it.duration = cost; it.code = errorCode })
            }
        } else {
            // When firstLoad is false, a failed response is not retried and the cache decides the
            // outcome.
            if (!firstLoad) {
                val errCode = response.resolveErrorCode(0)
                EventReporter.holder.getInstance().reportEvent("sdk_config_resp_fail", EventParams().also { it.duration = cost; it.code = errCode })
                onConfigFailed(errCode, "")
            } else {
                // On first load up to three retries run, each preceded by a failure report; with
                // retryCount at 0, 1 and 2 this allows at most four requests in total.
                if (retryCount < 3) {
                    val errCode = response.resolveErrorCode(0)
                    val reporter = ErrorReporter.reporter
                    reporter.reportConfigFailure(cost, errCode)
                    // The API-failure report is sent only when the HTTP call itself failed, not
                    // when it succeeded with an empty body.
                    if (!response.isSuccess()) {
                        val baseUrl = CryptoUtils.base64Decode("")
                        reporter.reportApiFailure("$baseUrl/sdk_config/v3/config", 6, errCode)
                    }
                    // The retry calls requestConfig directly on the callback's thread; the
                    // cache-first apply does not repeat because useCacheFirst was already cleared.
                    retryCount++
                    requestConfig(optimize)
                } else {
                    // Once all three retries are spent, the cache is tried; if nothing is cached,
                    // ERROR_CONFIG_RETRY is reported.
                    val error = AdError.ERROR_CONFIG_RETRY.first
                    onConfigFailed(error, AdError.ERROR_CONFIG_RETRY.second)
                }
            }
        }
    }

    /**
     * The error code and message reach resultCallback only when nothing is cached; otherwise the
     * cached config is applied and reported as success.
     */
    private fun onConfigFailed(code: Int, msg: String) {
        val localConfig = readCachedConfig()
        if (TextUtils.isEmpty(localConfig)) {
            resultCallback?.invoke(code, msg)
        } else {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("使用本地配置文件")
            }
            applyConfig(localConfig!!, configs = true, fromCache = false)
        }
    }

    /**
     * Parses the config text into AdConfig, publishes it through AppConfig and refreshes the
     * installed-app inventory; when fromCache is false it also persists feature flags on the
     * worker pool. configs controls whether resultCallback hears the outcome, and fromCache
     * decides whether onInitReady fires. Any failure is logged and, when configs is true, reported
     * as ERROR_CONFIG_EXCEPTION.
     */
    fun applyConfig(dataStr: String, configs: Boolean, fromCache: Boolean = false) {
        try {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("使用配置文件：$dataStr")
            }
            val jsonObj = JSONObject(dataStr)
            val adConfig = AdConfig(jsonObj)
            // The device id is read from the in-memory cache and, when that is empty, from
            // preferences; the result, possibly empty, is cached and used as the config's key
            // prefix.
            val deviceId: String?
            if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                deviceId = DeviceIdCache.deviceId
            } else {
                deviceId = PreferenceStore.get(AppContextHolder.getAppContext(), "deviceId", "") as String? ?: ""
                DeviceIdCache.deviceId = deviceId
            }
            adConfig.keyPrefix = deviceId
            val appConfig = AppConfig.instance
            // Platforms and slots are set before applyConfig receives the whole object.
            appConfig.setConfigs(adConfig.platforms)
            appConfig.setSlots(adConfig.slots)
            appConfig.applyConfig(adConfig)

            // A missing or non-Boolean extra falls through to the catch, so async_get_appinv
            // defaults to true.
            val asyncGetAppInv = try {
                adConfig.getExtra("async_get_appinv", true) as Boolean
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                true
            }
            val sdkOpt = try { adConfig.extras?.optBoolean("sdk_init_opt", true) ?: true } catch (e: Throwable) { true }
            // The inventory refresh runs asynchronously in two cases: a cached config with both
            // async_get_appinv and sdk_init_opt on, or async_get_appinv_first set while firstLoad
            // is true and onInitReady has not fired. For example, a network config with firstLoad
            // false always refreshes inline.
            val useAsync = (asyncGetAppInv && sdkOpt && fromCache) ||
                    ((try { adConfig.getExtra("async_get_appinv_first", false) as Boolean } catch (e: Throwable) { false }) && firstLoad && !initDone)

            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("config appinv async get = $useAsync, firstLoadCache=$fromCache")
            }

            // Replaces AppInventory2's pending package list with the config's apps and refreshes
            // the inventory; locking on AppInventory2 keeps concurrent applies from interleaving
            // these steps.
            val refreshTask: () -> Unit = {
                val pkgNames = ArrayList<String>().apply { adConfig.apps?.forEach { add(it.pkgName) } }
                synchronized(AppInventory2) refresh@{
                    val cacheStart = SystemClock.elapsedRealtime()
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("refreshAppInventory start list=$pkgNames")
                    }
                    var context: Context? = null
                    var defaultSetup = ""
                    try {
                        AppInventory2.loadCache()
                        // changed is true only when some configured package is missing from the
                        // previous pending list, so removals alone do not count; for example, old
                        // [a,b,c] and new [a,b] give changed=false.
                        val containsAll = AppInventory2.pendingPackages.containsAll(pkgNames)
                        val changed = !containsAll
                        AppInventory2.pendingPackages.clear()
                        AppInventory2.pendingPackages.addAll(pkgNames)
                        context = AppContextHolder.getAppContext()
                        // Without a context the pending list has already been replaced, but it is
                        // neither refreshed nor saved.
                        if (context == null) return@refresh
                        defaultSetup = pkgNames.joinToString(",")
                        if (SdkLogger.enabled) {
                            SdkLogger.logIfEnabled("refreshAppInventory changed=$changed, first=${AppInventory2.enabled}")
                        }
                        // The refresh runs when the list gained packages or AppInventory2.enabled
                        // is still set; enabled is cleared at the end, so later calls need a
                        // change.
                        if (changed || AppInventory2.enabled) {
                            AppInventory2.refreshInventory(pkgNames.toMutableList())
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                        return@refresh
                    }
                    try {
                        // The comma-joined package list is stored under appinventory_pending; an
                        // empty list is stored as an empty string.
                        AppInventory2.getPreferences(context!!)?.edit()?.putString("appinventory_pending", defaultSetup)?.apply()
                    } catch (e: Throwable) {
                        try {
                            SdkLogger.logException(e)
                        } catch (e2: Throwable) {
                            SdkLogger.logException(e2)
                            return@refresh
                        }
                    }
                    try {
                        AppInventory2.enabled = false
                        if (SdkLogger.enabled) {
                            SdkLogger.logIfEnabled("refreshAppInventory end cost=${SystemClock.elapsedRealtime() - cacheStart}, map=${AppInventory2.inventory}")
                        }
                        AppInventory2.prefs = null
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                }
            }

            try {
                // An async refresh is posted to the work handler; any exception from posting or
                // from an inline refresh is logged and does not stop the callback below.
                if (useAsync) TaskScheduler.mWorkHandler.post(ConfigCallbackRunnable(refreshTask))
                else refreshTask()
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }

            // Success is reported as soon as AppConfig is updated, without waiting for an async
            // inventory refresh or for flag persistence.
            if (configs) {
                resultCallback?.invoke(0, "")
            }

            // Only cache-sourced applies with sdk_init_opt on fire onInitReady, and initDone then
            // disables the first-load async path.
            if (sdkOpt && fromCache) {
                initDone = true
                onInitReady?.invoke()
            }
            // Flags are persisted only when fromCache is false, so the cache-first apply in
            // requestConfig never writes them.
            if (!fromCache) {
                TaskScheduler.runOnWorkerPool {
                    val ctx = AppContextHolder.getAppContext()
                    val flag = adConfig.supportPlugin
                    try {
                        // Several flags below are compared with their DeviceFlags value and
                        // written only on change; plg_newest_load_opt, allow_remote_open_only and
                        // the entries at the end are written every time.
                        if (DeviceFlags.allowPlugin != flag) {
                            DeviceFlags.allowPlugin = flag
                            PreferenceStore.put(ctx, "func_allow_plg", flag)
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }

                    // Stored on every persisting apply, with false as the default when the extra
                    // is missing or not a Boolean.
                    PreferenceStore.put(AppContextHolder.getAppContext(), "allow_call_remote_open_only", try {
                        adConfig.getExtra("allow_remote_open_only", false) as Boolean
                    } catch (e: Throwable) {
                        false
                    })

                    val evtReportOpt = try { adConfig.extras?.optBoolean("evt_report_opt", false) ?: false } catch (e: Throwable) { false }
                    try {
                        // Only the preference is written here; DeviceFlags.eventReportOpt is not
                        // assigned in this method.
                        if (DeviceFlags.eventReportOpt != evtReportOpt) {
                            PreferenceStore.put(AppContextHolder.getAppContext(), "func_allow_event_report_opt", evtReportOpt)
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    val cltAllCrash = try { adConfig.extras?.optBoolean("clt_all_crash", false) ?: false } catch (e: Throwable) { false }
                    try {
                        if (DeviceFlags.cltAllCrash != cltAllCrash) {
                            DeviceFlags.cltAllCrash = cltAllCrash
                            PreferenceStore.put(AppContextHolder.getAppContext(), "func_allow_clt_all_crash", cltAllCrash)
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    // Same pattern as the crash flag: defaults to false, and memory and
                    // preferences are updated together on change.
                    val autoInstallPlg = try { adConfig.getExtra("plg_auto_install", false) as Boolean } catch (e: Throwable) { false }
                    try {
                        if (DeviceFlags.autoInstallPlugin != autoInstallPlg) {
                            DeviceFlags.autoInstallPlugin = autoInstallPlg
                            PreferenceStore.put(AppContextHolder.getAppContext(), "func_allow_auto_install_plg", autoInstallPlg)
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    val evtFailCool = try { adConfig.getExtra("evt_fail_cool", false) as Boolean } catch (e: Throwable) { false }
                    try {
                        if (DeviceFlags.eventFailCool != evtFailCool) {
                            DeviceFlags.eventFailCool = evtFailCool
                            PreferenceStore.put(AppContextHolder.getAppContext(), "func_allow_event_fail_cool", evtFailCool)
                        }
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    // The context is fetched again for each entry, and put is attempted even when
                    // it is null, with failures only logged.
                    val newestLoadContext = AppContextHolder.getAppContext()
                    val newestLoadOpt = try { adConfig.getExtra("plg_newest_load_opt", false) as Boolean } catch (e: Throwable) { false }
                    try {
                        PreferenceStore.put(newestLoadContext, "func_plg_newest_load_opt", newestLoadOpt)
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    val statusContext = AppContextHolder.getAppContext()
                    val listenerStatus = try { adConfig.getExtra("", "") as String } catch (e: Throwable) { "" }
                    try {
                        PreferenceStore.put(statusContext, "", listenerStatus)
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                    }
                    AppContextHolder.getAppContext()?.let {
                        val enabled = try { adConfig.getExtra("", true) as Boolean } catch (e: Throwable) { true }
                        try {
                            PreferenceStore.put(it, "", enabled)
                        } catch (e: Throwable) {
                            SdkLogger.logException(e)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // This catch covers parsing, AppConfig updates and task dispatch; failures inside
            // worker-pool tasks happen later and are not reported here.
            SdkLogger.logException(e)
            if (configs) {
                resultCallback?.invoke(AdError.ERROR_CONFIG_EXCEPTION.first, AdError.ERROR_CONFIG_EXCEPTION.second)
            }
        }
    }

    /**
     * Reads the cached config from filesDir/yltmbad/syad_adconfig.dat and decrypts it, falling
     * back to the preference store when the file is absent or decrypts to empty. Returns null when
     * there is no context or an exception occurs.
     */
    private fun readCachedConfig(): String? {
        try {
            val ctx = AppContextHolder.getAppContext()
            if (ctx != null) {
                val dir = File(ctx.filesDir, "yltmbad")
                // The directory is created on read as well whenever it is missing.
                if (!dir.exists()) dir.mkdirs()
                val datFile = File(dir, "syad_adconfig.dat")
                if (datFile.exists()) {
                    val encryptedData = datFile.readText()
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("get cache config from file")
                    }
                    val decrypted = CryptoUtils.decrypt(encryptedData, "", true)
                    if (!TextUtils.isEmpty(decrypted)) return decrypted
                }
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("get cache config from sp")
                }
                // Whatever the preference store holds is returned as-is, which may be empty;
                // callers check it with TextUtils.isEmpty.
                return PreferenceStore.get(ctx, cacheKey, "", cachePrefsName)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return null
    }
}
