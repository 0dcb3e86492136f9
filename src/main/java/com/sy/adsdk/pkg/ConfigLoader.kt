/*
 * Loads the SDK's ad configuration and applies it. fetchConfig schedules requestConfig, which
 * hands the whole request to a plugin-provided request object when one exists, or otherwise sends
 * an encrypted, signed HTTP request whose answer goes to handleConfigResponse. On transport
 * failures that method retries up to three times; otherwise notifyFailure falls back to the cached
 * copy. applyConfig parses the JSON into AdConfig, stores it in AppConfig, refreshes the app
 * inventory and, on every pass but the cache-first one, persists feature switches to preferences.
 * The callback field is shared by all paths and gets 0 with an empty message on success, or an
 * error code and message.
 */
package com.sy.adsdk.pkg

import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.sy.adsdk.api.SYAdInitConfig
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.AdCallback
import com.sy.adsdk.api.internal.AdPluginProxy
import com.sy.adsdk.api.internal.IAdConfigApiRequest
import org.json.JSONObject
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
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

/**
 * config supplies appId, which requestConfig parses to Int, so a non-numeric appId throws there,
 * and appSecret, which is used to encrypt the parameters, sign the headers and decrypt the
 * response.
 */
class ConfigLoader(val config: SYAdInitConfig) {
    /**
     * Invoked only from applyConfig, on the cache-first pass with sdk_init_opt on; that pass also
     * sets asyncInitDone.
     */
    var readyCallback: (() -> Unit)? = null//完成回调
    /**
     * Set by fetchConfig; every result path reports through it, with code 0 meaning the config was
     * applied.
     */
    var callback: ((Int, String) -> Unit)? = null//完成回调
    /**
     * Incremented only on transport failures in handleConfigResponse and not reset by this class,
     * so retries are counted over the loader's whole life.
     */
    var retryCount = 0//当前失败重试次数
    /**
     * Set only on the HTTP path, at the start of each attempt, so the cost reported in
     * handleConfigResponse covers one attempt.
     */
    var requestTime = 0L//请求开始时间
    /**
     * When true, the next requestConfig first applies the cached config silently and then clears
     * the flag, so it takes effect once.
     */
    var useCacheFirst = false
    /**
     * Overwritten from each response JSON; a missing key gives 0.
     */
    var interval = 0//间隔更新时间
    var asyncInitDone = false
    val cacheDefault = ""
    val cacheKey = ""
    val intervalKey = "interval"
    /**
     * Passed to the plugin request. When false, a failed HTTP response goes straight to the cache
     * fallback with no retry. It is also required for async_get_appinv_first to force an
     * asynchronous inventory refresh.
     */
    var retryEnabled = true

    /**
     * Stores the callback, then runs requestConfig(true) on the background executor or on the
     * current thread. Exceptions thrown synchronously by requestConfig become
     * ERROR_CONFIG_UNKNOWN. A failure to schedule the task is swallowed, and then the callback is
     * never invoked.
     */
    fun fetchConfig(callback: ((Int, String) -> Unit)?) {
        //拉取配置数据
        this.callback = callback
        val task: () -> Unit = {
            try {
                requestConfig(true)
            } catch (e: Throwable) {
                Logger2.logException(e)
                callback?.invoke(
                    AdError.ERROR_CONFIG_UNKNOWN.first,
                    AdError.ERROR_CONFIG_UNKNOWN.second
                )
            }
        }
        try {
            if (TaskExecutor.isMainThread() || Thread.currentThread().name.let { it.isEmpty() || it.startsWith("") }) {
                //在主线程中或在sdk自定义线程中执行则放在后台线程
                TaskExecutor.backgroundExecutor.execute(BackgroundTask(task))
            } else {
                //在其他线程中则直接在当前线程执行
                task()
            }
        } catch (e: Throwable) {
            //忽略调度异常
        }
    }

    /**
     * optimize is forwarded to HttpRequestBase.setOptimize; fetchConfig passes true and retries
     * pass the same value on.
     */
    fun requestConfig(optimize: Boolean) {
        val request: IAdConfigApiRequest.Request? = AdPluginProxy.configRequest
        if (Logger2.enabled) {
            Logger2.log("config requestInner=${request}, optimize=$optimize, thread=${Thread.currentThread().name}")
        }
        // The cached copy is applied with notifyCallback false and firstLoadCache true, so the
        // caller hears nothing yet. This pass may fire readyCallback and skips the preference
        // block.
        if (useCacheFirst) {
            if (Logger2.enabled) Logger2.log("use cache config first")
            val s = readCachedConfig()
            if (!TextUtils.isEmpty(s)) {
                applyConfig(s!!, false, true)
            }
        }
        useCacheFirst = false
        // With a plugin request object, the local HTTP request, its events, the retries and the
        // cache fallback are all bypassed, and the return below ends the method.
        if (request != null) {
            request.request(config, retryEnabled, object : AdCallback {
                override fun onCall(result: Any?, errorCode: Int?, errorMessage: String?) {
                    val body: String? = result as String?
                    if (TextUtils.isEmpty(body)) {
                        // An empty body forwards the plugin's error code, or -1 when it supplies
                        // none.
                        callback?.invoke(errorCode ?: -1, errorMessage ?: "")
                    } else {
                        try {
                            // The plugin's body is a JSON object whose data string is applied as
                            // is; unlike the HTTP path, no encrypted flag is checked here.
                            val json = JSONObject(body!!)
                            val data = json.optString("data")
                            interval = json.optInt(intervalKey)
                            if (!TextUtils.isEmpty(data)) {
                                // firstLoadCache is false here, so this pass also persists the
                                // preference switches.
                                applyConfig(data, true)
                            } else {
                                callback?.invoke(
                                    AdError.ERROR_CONFIG_EMPTY.first,
                                    AdError.ERROR_CONFIG_EMPTY.second
                                )
                            }
                        } catch (e: Throwable) {
                            // Any parse or apply failure inside this callback is reported as
                            // ERROR_CONFIG_EXCEPTION.
                            Logger2.logException(e)
                            callback?.invoke(
                                AdError.ERROR_CONFIG_EXCEPTION.first,
                                AdError.ERROR_CONFIG_EXCEPTION.second
                            )
                        }
                    }

                }

            })
            return
        }
        //设置启动时间
        requestTime = System.currentTimeMillis()
        //发出config请求埋点
        EventReporter.getInstance().reportEvent("sdk_config_req", EventParams())
        //参数
        val mediaId = config.appId.toInt()
        val ctx = AppContext.context()
        // The OS version is cached in DeviceInfo2 on first use and reused afterwards.
        if (TextUtils.isEmpty(DeviceInfo2.osVersion)) {
            DeviceInfo2.osVersion = Build.VERSION.RELEASE
        }
        // The device id field holds the md5 of the OAID, not the raw value.
        val paramJson = JSONObject(
            hashMapOf(
                "media_id" to mediaId,
                "sdk_version" to "2.4.4.0",
                "" to 2,
                "os_version" to DeviceInfo2.osVersion,
                "device_id" to AdEncryptionUtils.md5Encrypt(DeviceIdProvider.getOAID(ctx)),
                "device_id_type" to 400,
                "app_package_name" to AppInfo2.getPackageName(ctx),
                "app_version" to AppInfo2.getVersionName(ctx),
            )
        ).toString()
        if (Logger2.enabled) {
            Logger2.log(paramJson)
            Logger2.log("配置请求所在线程：${Thread.currentThread().name}")
            Logger2.log("config.appSecret=***")
        }
        // The parameter JSON is encrypted with appSecret by encryptHex and sent as the body,
        // matching the application/hex content type.
        val encodeData = AdEncryptionUtils.encryptHex(paramJson, config.appSecret)
        // The timestamp is in seconds. One header carries it and another carries the lowercased
        // md5 of the timestamp followed by appSecret.
        val timestamp = System.currentTimeMillis() / 1000
        //启动请求
        HttpRequestBase(AdEncryptionUtils.getHost("") + "/sdk_config/v3/config")
            .setBody(encodeData)
            .addHeader("Content-Type", "application/hex")
            .addHeader("", "$timestamp")
            .addHeader("", AdEncryptionUtils.md5Encrypt("$timestamp${config.appSecret}").lowercase())
            .addHeader("ClientId", config.appId)
            .setEncoding("gzip")
            .apply {
                setOptimize(optimize)
                setCacheEnabled(false)
            }.execute(object : HttpRequestBase.ResponseCallback {
                override fun onProgress(progress: Int, total: Long) {
                }

                // Any exception escaping handleConfigResponse becomes ERROR_CONFIG_UNKNOWN. That
                // includes the synchronous part of a retry started from inside it.
                override fun onResponse(result: DownloadResult) {
                    try {
                        handleConfigResponse(result, optimize)
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                        callback?.invoke(
                            AdError.ERROR_CONFIG_UNKNOWN.first,
                            AdError.ERROR_CONFIG_UNKNOWN.second
                        )
                    }
                }

            })
    }

    /**
     * When a cached config exists it is applied with notifyCallback true, so the caller receives 0
     * even though the request failed. The given code and message reach the callback only when
     * there is no cache.
     */
    fun notifyFailure(code: Int, message: String) {
        //加载本地配置文件兜底
        val c = readCachedConfig()
        if (TextUtils.isEmpty(c)) {
            callback?.invoke(code, message)
        } else {
            if (Logger2.enabled) Logger2.log("使用本地配置文件")
            applyConfig(c!!, true)
        }
    }

    /**
     * notifyCallback decides whether the callback hears the result, 0 or ERROR_CONFIG_EXCEPTION.
     * firstLoadCache marks the cache-first pass: it enables readyCallback and skips the preference
     * block.
     */
    fun applyConfig(
        c: String,
        notifyCallback: Boolean,
        firstLoadCache: Boolean = false
    ) {
        if (Logger2.enabled) Logger2.log("使用配置文件：${c}")
        try {
            val jo = JSONObject(c)
            val cfg = AdConfig(jo)
            //初始化设备id
            cfg.deviceId = if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                DeviceIdCache.deviceId
            } else {
                PrefsReader.getValue(
                    AppContext.context(),
                    "deviceId",
                    ""
                ) as String? ?: ""
            }.also { DeviceIdCache.deviceId = it }

            //保存配置
            AppConfig.getInstance().saveConfigList(cfg.platformList)
            AppConfig.getInstance().saveSlotConfigList(cfg.slotList)
            //应用配置
            AppConfig.getInstance().applyConfig(cfg)
            var async = true
            //是否异步执行
            try {
                async = cfg.getBoolean("async_get_appinv", true)
            } catch (e: Throwable) {
                Logger2.logException(e)
            }
            // Example: on the cache-first pass with async_get_appinv and sdk_init_opt at their
            // default true, async is true. On the later server pass firstLoadCache is false, so
            // unless async_get_appinv_first is true, retryEnabled holds and asyncInitDone is still
            // false, the refresh runs inline.
            async = (async && sdkInitOpt(cfg) && firstLoadCache) || (try {
                cfg.getBoolean("async_get_appinv_first", false)
            } catch (e: Throwable) {
                false
            } && retryEnabled && !asyncInitDone)
            if (Logger2.enabled) {
                Logger2.log("config appinv async get = $async, firstLoadCache=$firstLoadCache")
            }
            // Collects the package names listed in the config; a null appInventory yields an empty
            // list.
            val refreshAppInventory = {
                //获取应用安装列表
                val list = mutableListOf<String>()
                cfg.appInventory?.forEach {
                    list.add(it.pkgName)
                }
                synchronized(AppInventory) {
                    val start = SystemClock.elapsedRealtime()
                    if (Logger2.enabled) Logger2.log("refreshAppInventory start list=$list")
                    var ctx: Context? = null
                    var l: String? = ""
                    try {
                        AppInventory.loadCache()
                        val old = AppInventory.pendingList
                        // true only when the new list has names missing from the old pending list.
                        // Example: old [a, b] with new [a] gives false, while new [a, c] gives
                        // true.
                        val changed = !old.containsAll(list)
                        old.clear()
                        old.addAll(list)
                        ctx = AppContext.context()
                        // Without a context the pending list has already been replaced, but
                        // nothing is refreshed or persisted.
                        if (ctx == null) return@synchronized
                        l = list.joinToString(",")
                        if (Logger2.enabled) Logger2.log("refreshAppInventory changed=$changed, first=${AppInventory.enabled}")
                        // AppInventory.enabled forces a refresh even when nothing changed. It is
                        // cleared at the end, so later passes refresh only when names are added.
                        if (changed || AppInventory.enabled)
                            AppInventory.refresh(list.toMutableList())
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                        // On failure the method leaves without persisting and without clearing
                        // enabled, so the next pass forces a refresh again.
                        return@synchronized
                    }
                    try {
                        AppInventory.getPrefs(ctx)?.let {
                            val editor = it.edit()
                            // The comma-joined list is stored under appinventory_pending.
                            editor.putString("appinventory_pending", l)
                            editor.apply()
                        }
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }
                    try {
                        AppInventory.enabled = false
                        if (Logger2.enabled) Logger2.log(
                            "refreshAppInventory end cost=${(SystemClock.elapsedRealtime() - start)}, map=${AppInventory.inventoryMap}"
                        )
                        AppInventory.prefs = null
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }
                }
            }
            try {
                if (async) {
                    // Asynchronous mode posts the refresh to workHandler. Otherwise it runs on
                    // this thread, so the callback below waits for it.
                    TaskExecutor.workHandler.post(MainThreadTask(refreshAppInventory))
                } else {
                    refreshAppInventory()
                }
            } catch (e: Throwable) {
                Logger2.logException(e)
            }
            // Success is reported after the inventory step but before the preference block, which
            // runs later on the work pool.
            if (notifyCallback) {
                //回调
                callback?.invoke(0, "")
            }
            // Setting asyncInitDone here stops async_get_appinv_first from forcing asynchronous
            // refreshes on later passes.
            if (sdkInitOpt(cfg) && firstLoadCache) {
                asyncInitDone = true
                readyCallback?.invoke()
            }
            // Runs for every pass except the cache-first one, including the cached fallback
            // applied by notifyFailure.
            if (!firstLoadCache) {
                TaskExecutor.runInWorkPool {
                    //是否使用插件化配置
                    val enabled = cfg.pluginAllowed
                    try {
                        // DeviceChecker and the preference are updated only when the plugin flag
                        // changes.
                        if (DeviceChecker.pluginAllowed != enabled) {
                            DeviceChecker.pluginAllowed = enabled
                            PrefsReader.put(AppContext.context(), "func_allow_plg", enabled)
                        }
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }

                    //是否使用拉起onlyRemote接口
                    PrefsReader.put(
                        AppContext.context(), "allow_call_remote_open_only", try {
                            cfg.getBoolean("allow_remote_open_only", false)
                        } catch (e: Throwable) {
                            false
                        }
                    )

                    //是否开启事件上报的优化
                    val evtOpt = try {
                        cfg.extra?.optBoolean("evt_report_opt", false)
                    } catch (e: Throwable) {
                        false
                    } ?: false
                    try {
                        //处理保存
                        if (DeviceChecker.eventReportOpt != evtOpt) {
                            PrefsReader.put(AppContext.context(), "func_allow_event_report_opt", evtOpt)
                        }
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }

                    //是否开启全量crash捕获
                    val allCrashAllow = try {
                        cfg.extra?.optBoolean("clt_all_crash", false)
                    } catch (e: Throwable) {
                        false
                    } ?: false
                    try {
                        //处理保存
                        if (DeviceChecker.cltAllCrash != allCrashAllow) {
                            DeviceChecker.cltAllCrash = allCrashAllow
                            PrefsReader.put(AppContext.context(), "func_allow_clt_all_crash", allCrashAllow)
                        }
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }

                    //是否开自动启安装最新的插件升级
                    val autoInstallAllow = try {
                        cfg.getBoolean("plg_auto_install", false)
                    } catch (e: Throwable) {
                        false
                    }
                    try {
                        //处理保存
                        if (DeviceChecker.autoInstallPlugin != autoInstallAllow) {
                            DeviceChecker.autoInstallPlugin = autoInstallAllow
                            PrefsReader.put(AppContext.context(), "func_allow_auto_install_plg", autoInstallAllow)
                        }
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }

                    //是否开启事件上报失败冷却
                    val evtDisCool = try {
                        cfg.getBoolean("evt_fail_cool", false)
                    } catch (e: Throwable) {
                        false
                    }
                    try {
                        //处理保存
                        if (DeviceChecker.eventFailCool != evtDisCool) {
                            DeviceChecker.eventFailCool = evtDisCool
                            PrefsReader.put(AppContext.context(), "func_allow_event_fail_cool", evtDisCool)
                        }
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }

                    //是否加载最新插件
                    val newestAllow = try {
                        cfg.getBoolean("plg_newest_load_opt", false)
                    } catch (e: Throwable) {
                        false
                    }
                    try {
                        //保存
                        PrefsReader.put(AppContext.context(), "func_plg_newest_load_opt", newestAllow)
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }

                    //监听应用状态配置
                    val inventoryStatus = try {
                        cfg.getString("", "")
                    } catch (e: Throwable) {
                        ""
                    }
                    try {
                        //保存
                        PrefsReader.put(AppContext.context(), "", inventoryStatus)
                    } catch (e: Throwable) {
                        Logger2.logException(e)
                    }


                    //开关配置,默认开启
                    AppContext.context()?.let { ctx ->
                        val switchOn = try {
                            cfg.getBoolean("", true)
                        } catch (e: Throwable) {
                            true
                        }
                        try {
                            //保存
                            PrefsReader.put(ctx, "", switchOn)
                        } catch (e: Throwable) {
                            Logger2.logException(e)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.logException(e)
            if (notifyCallback) callback?.invoke(
                AdError.ERROR_CONFIG_EXCEPTION.first,
                AdError.ERROR_CONFIG_EXCEPTION.second
            )
        }
    }

    /**
     * Defaults to true when extra is null, when the key is absent or when the read throws.
     */
    private fun sdkInitOpt(cfg: AdConfig) = try {
        //是否开启sdk初始化优化
        cfg.extra?.optBoolean("sdk_init_opt", true)
    } catch (e: Throwable) {
        true
    } ?: true

    fun handleConfigResponse(
        it: DownloadResult,
        optimize: Boolean
    ) {

        // cost is the time in milliseconds since this attempt's requestTime and is attached to
        // every event below.
        val cost = System.currentTimeMillis() - (requestTime)
        // A successful response with a body is parsed here. A failed response or an empty body
        // takes the retry branch at the end.
        if (it.success && !TextUtils.isEmpty(it.data)) {
            val json = try {
                JSONObject(it.data!!)
            } catch (e: Throwable) {
                null
            }
            try {
                // An unparseable body is reported as ERROR_CONFIG_JSON_EXCEPTION and then falls
                // back to the cache.
                if (json == null) {
                    //解析异常
                    val finalCode = AdError.ERROR_CONFIG_JSON_EXCEPTION.first
                    EventReporter.getInstance().reportEvent("sdk_config_resp_fail", EventParams().apply {
                        this.cost = cost
                        errorCode = finalCode
                    })
                    notifyFailure(
                        finalCode,
                        AdError.ERROR_CONFIG_JSON_EXCEPTION.second
                    )
                    return
                }
                val code = json.optInt("code")
                val message = json.optString("message")
                // A non-zero server code is turned into the final code by resolveCode; the
                // server's message is passed on as given.
                if (code != 0) {
                    //服务端错误
                    val finalCode = it.resolveCode(code)
                    EventReporter.getInstance().reportEvent("sdk_config_resp_fail", EventParams().apply {
                        this.cost = cost
                        errorCode = finalCode
                    })
                    notifyFailure(finalCode, message)
                    return
                }
                interval = json.optInt("")
                var data = json.optString("data")
                val encrypted = json.optBoolean("encrypted")
                if (TextUtils.isEmpty(data)) {
                    //数据为空
                    val finalCode = AdError.ERROR_CONFIG_EMPTY.first
                    EventReporter.getInstance().reportEvent("sdk_config_resp_fail", EventParams().apply {
                        this.cost = cost
                        errorCode = finalCode
                    })
                    notifyFailure(
                        finalCode,
                        AdError.ERROR_CONFIG_EMPTY.second
                    )
                } else {
                    // When encrypted is true, data is decrypted with appSecret before anything
                    // else uses it.
                    if (encrypted) {
                        data = AdEncryptionUtils.decrypt(data, config.appSecret,false)
                    }
                    // The save task is queued with this loader before data is checked, so it runs
                    // even when decryption produced nothing.
                    TaskExecutor.runInWorkPool(AdConfigSaveTask(this, data))
                    // An empty result after decryption becomes ERROR_CONFIG_DECRYPT with the cache
                    // fallback.
                    if (TextUtils.isEmpty(data)) {
                        //解密异常
                        val finalCode = AdError.ERROR_CONFIG_DECRYPT.first
                        notifyFailure(
                            finalCode,
                            AdError.ERROR_CONFIG_DECRYPT.second
                        )
                        EventReporter.getInstance().reportEvent("sdk_config_resp_fail", EventParams().apply {
                            this.cost = cost
                            errorCode = finalCode
                        })
                    } else {
                        //请求成功
                        if (Logger2.enabled) Logger2.log("使用服务端配置文件")
                        EventReporter.getInstance().reportEvent("sdk_config_resp_suc", EventParams().apply {
                            this.cost = cost
                            configData = data
                        })
                        applyConfig(data, true, false)
                    }
                }
            } catch (e: Throwable) {
                //按异常类型换算错误码
                val finalCode = try {
                    when (e) {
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
                } catch (t: Throwable) {
                    Logger2.logException(t)
                    410000
                }
                callback?.invoke(finalCode, "")
                EventReporter.getInstance().reportEvent("sdk_config_resp_fail", EventParams().apply {
                    this.cost = cost
                    errorCode = finalCode
                })
            }
        } else {
            // With retries disabled, the code comes from resolveCode(0) and the cached config is
            // tried at once.
            if (!retryEnabled) {
                val finalCode = it.resolveCode(0)
                EventReporter.getInstance().reportEvent("sdk_config_resp_fail", EventParams().apply {
                    this.cost = cost
                    errorCode = finalCode
                })
                notifyFailure(finalCode, "")
            } else {
                // retryCount 0, 1 and 2 each start another attempt; at 3 the loader gives up with
                // ERROR_CONFIG_RETRY and the cache fallback. A loader that has used up its retries
                // never retries again.
                if (retryCount < 3) {
                    //网络异常且未超过3次重试
                    val finalCode = it.resolveCode(0)
                    FailureReporter.reportConfigFailure(cost, finalCode)
                    // The API failure is reported only for an unsuccessful response; a successful
                    // response with an empty body reports only the config failure.
                    if (!it.success) {
                        FailureReporter.reportApiFailure(
                            AdEncryptionUtils.getHost("") + "/sdk_config/v3/config",
                            6,
                            finalCode
                        )
                    }
                    // The retry calls requestConfig again on the thread that delivered this
                    // response; the useCacheFirst flag is already cleared.
                    retryCount++
                    requestConfig(optimize)
                } else {
                    //超过3次重试,结束请求
                    val finalCode = AdError.ERROR_CONFIG_RETRY.first
                    notifyFailure(
                        finalCode,
                        AdError.ERROR_CONFIG_RETRY.second
                    )
                }
            }
        }
    }

    /**
     * Reads syad/syad_adconfig.dat under filesDir and decrypts it. If that gives nothing, it reads
     * the preference copy. It returns null when no context is available.
     */
    fun readCachedConfig(): String? {
        var c: String? = null
        try {
            AppContext.context()?.let { ctx ->
                val dir = File(ctx.filesDir, "syad")
                // The cache directory is created even on a plain read.
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, "syad_adconfig.dat")
                if (file.exists()) {
                    c = file.readText()
                    if (Logger2.enabled) Logger2.log("get cache config from file")
                    c = AdEncryptionUtils.decrypt(c!!,"",true)
                }
                if (TextUtils.isEmpty(c)) {
                    if (Logger2.enabled) Logger2.log("get cache config from sp")
                    c = PrefsReader.getValue(ctx, cacheKey, "", cacheDefault) as String?
                }
            }
        } catch (e: Throwable) {
            Logger2.logException(e)
        }
        return c
    }
}
