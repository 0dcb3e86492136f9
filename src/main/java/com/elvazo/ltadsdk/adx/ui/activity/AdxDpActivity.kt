/*
 * Acts as an invisible trampoline that opens an ad's deep link, or launches an app by package
 * name, and then reads its own lifecycle to decide whether the jump worked. onCreate takes a
 * listener and an ad item from AdCallbackRegistry under the "get_info_key" id. It tries
 * openByRemote first and falls back to startActivity. onPause, onStop, onResume and
 * onActivityResult set flags and timestamps that pick the outcome passed to reportDeeplinkResult.
 * That method hands only its first call to the listener and fires tracker URLs and events at most
 * once.
 */
package com.elvazo.ltadsdk.adx.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.elvazo.ltadsdk.api.internal.AdPluginProxy
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.AdCallbackRegistry
import com.elvazo.ltadsdk.impl.AdClickListener
import com.elvazo.ltadsdk.impl.AppConfig
import com.elvazo.ltadsdk.impl.AdEventMacro
import com.elvazo.ltadsdk.impl.AppInventory2
import com.elvazo.ltadsdk.impl.EventReporter
import com.elvazo.ltadsdk.impl.FailReportType
import com.elvazo.ltadsdk.impl.PackageUtils
import com.elvazo.ltadsdk.impl.PreferenceStore
import com.elvazo.ltadsdk.impl.ReportTask
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.SuccessReportType
import org.json.JSONObject

class AdxDpActivity : Activity() {

    /**
     * Set to true at the end of every reportDeeplinkResult call, so only the first call sends
     * tracker URLs and events; later calls do nothing except clear an already null listener.
     */
    var alreadyReported = false

    /**
     * Set in onPause and only written to the log in onActivityResult; no decision reads it.
     */
    var isBackground = false
    var callback: AdClickListener? = null
    /**
     * onActivityResult reports only when the returned request code equals this value.
     */
    val openRequestCode = 1000
    /**
     * When true, onStop reports failure instead of success, because onActivityResult has already
     * decided the outcome.
     */
    var hasActivityResult = false
    /**
     * elapsedRealtime of the latest onPause; onActivityResult measures the time since it.
     */
    var pauseTime = 0L
    var adsBean: AdItem? = null
    /**
     * Set just before a launch is attempted; onResume and onStop finalize and finish only when it
     * is true.
     */
    var deepLinkCalled = false
    var paused = false
    var stopped = false
    /**
     * elapsedRealtime at the moment the remote opener accepted the jump; onResume compares the
     * time since then with encddpTime, and it is reset to 0 once success is reported.
     */
    var successTime = 0L
    /**
     * True only after openByRemote returned true; a plain startActivity leaves it false.
     */
    var callSucceeded = false

    // 标记来自api宿主插件的深度链接。
    var fromPlugin = false
    // 来自api宿主插件的跳转数据。
    var pluginOriginData: JSONObject? = null

    // 调用者包名
    var callerPkgName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0, so the activity finishes without reporting anything, not
        // even to a listener.
        val infoId = intent.getIntExtra("get_info_key", 0)
        if (infoId == 0) {
            finish()
            return
        }
        // A failing lookup is logged and leaves callback null, so later results reach no listener.
        callback = kotlin.runCatching {
            AdCallbackRegistry.requestCallbacks[infoId]
        }.getOrElse {
            SdkLogger.logException(it)
            null
        }
        // May be null; every adsBean?. block is then skipped and openByRemote returns false.
        adsBean = AdCallbackRegistry.takeLoader(infoId, true)
        // The registry entry is dropped once taken, so the listener is held only by this activity.
        kotlin.runCatching {
            AdCallbackRegistry.requestCallbacks.remove(infoId)
        }.onFailure {
            SdkLogger.logException(it)
        }

        val deepLinkStr = intent.getStringExtra("dp_url")
        val pkgName = intent.getStringExtra("pkg_name")

        kotlin.runCatching {
            // 标记是否来自于插件。
            fromPlugin = intent.getBooleanExtra("key_sy_from_plg", false)
            // For plugin jumps the item's originData is parsed into pluginOriginData and cleared.
            // If parsing throws, fromPlugin stays true with no data, and openByRemote then returns
            // false.
            if (fromPlugin) {
                adsBean?.let { ab ->
                    pluginOriginData = JSONObject(ab.originData)
                    ab.originData = null
                }
            }
        }.onFailure(SdkLogger::logException)

        // 提取调用者包名
        callerPkgName = intent.getStringExtra("caller_pkg_name")

        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled(
                "frompg=$fromPlugin, dpUrl=$deepLinkStr, pkgName=$pkgName, mCallerPkgName=$callerPkgName"
            )
        }
        // Neither target was given, so the result is failure code 1000.
        if ((deepLinkStr == null || deepLinkStr.isEmpty())
            && (pkgName == null || pkgName.isEmpty())
        ) {
            reportDeeplinkResult(false, 1000, 0)
            finish()
            return
        }

        isBackground = false
        // A deep link takes precedence: when both extras are present, the package name is never
        // tried, even if the link fails with 1001.
        if (!TextUtils.isEmpty(deepLinkStr)) {
            try {
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled(
                        "getIntentPkgName=${if (!callerPkgName.isNullOrEmpty()) callerPkgName else packageName}"
                    )
                }
                // CLEAR_TASK combined with NEW_TASK starts the target in a fresh task rather than
                // on top of this trampoline.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(deepLinkStr)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                val packageManager = packageManager
                val resolveInfo = packageManager.let {
                    // API 33 and above require the ResolveInfoFlags overload; older versions use
                    // the deprecated int flags.
                    if (Build.VERSION.SDK_INT >= 33) {
                        it.resolveActivity(
                            intent, PackageManager.ResolveInfoFlags.of(0)
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        it.resolveActivity(intent, 0)
                    }
                }

                // 解析目标应用版本。
                val pos = adsBean?.appInfo?.packageName
                // Version of the ad item's app package, which can differ from the package that
                // actually resolves the link.
                val dpAppVersion = PackageUtils.getPackageVersionName(this, pos)

                // The sdk_ad_deep_parse event is sent before any launch, whether or not resolution
                // succeeded, and carries the resolved activity and the list of enabled packages.
                adsBean?.let {
                    runCatching {
                        it.buildEventParams().apply {
                            adInfo = it.adInfo
                            put("pkgname", it.appInfo?.packageName.orEmpty())
                            val resolveInfoString = resolveInfo?.toString()
                            put("found", resolveInfoString.orEmpty())
                            put("dpappversion", dpAppVersion.orEmpty())
                            put("ctxempty", false)
                            put("pkgempty", packageManager == null)
                            put("fromplg", fromPlugin) // 标记在插件页跳转
                            installed = AppInventory2.getEnabledPackages()
                            EventReporter.holder.getInstance().reportEvent("sdk_ad_deep_parse", this)
                        }
                    }.onFailure(SdkLogger::logException)
                }

                val targetPkgName = resolveInfo?.activityInfo?.packageName
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("openDeeplink info=$resolveInfo")
                }
                // 尝试直接启动对应activity
                if (resolveInfo != null) {
                    // Set before opening, so the onResume that follows the return from the target
                    // app can settle the outcome.
                    deepLinkCalled = true
                    // 优先交由远端打开。
                    val result = openByRemote(true, targetPkgName)
                    // On remote success nothing is started locally and the timestamp arms
                    // onResume's minimum-time check. After a local start, a later onStop normally
                    // reports success with code 1003.
                    if (result) {
                        successTime = SystemClock.elapsedRealtime()
                        callSucceeded = true
                        return
                    } else {
                        startActivity(intent)
                    }
                    // Returns without finishing; the activity stays alive so its lifecycle
                    // callbacks can judge the result.
                    return
                }
            } catch (th: Throwable) {
                SdkLogger.logException(th)
            }
            // Reached when no activity resolves the link or something threw, giving failure code
            // 1001.
            reportDeeplinkResult(false, 1001, 0)
            finish()
            return
        }
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                // 调用启动app
                val openIntent = packageManager.getLaunchIntentForPackage(pkgName!!)
                if (openIntent != null) {
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    deepLinkCalled = true
                    // 优先交由远端打开。
                    val result = openByRemote(false, null)
                    if (result) {
                        successTime = SystemClock.elapsedRealtime()
                        callSucceeded = true
                        return
                    } else {
                        startActivity(openIntent)
                    }
                    return
                }
            } catch (th: Throwable) {
                SdkLogger.logException(th)
            }
            reportDeeplinkResult(false, 1002, 0)
            finish()
            return
        }
        reportDeeplinkResult(false, 1000, 0)
        finish()
    }

    override fun onDestroy() {
        // Any exception from super.onDestroy or the clearing is dropped without being logged.
        runCatching {
            super.onDestroy()
            adsBean = null
            pluginOriginData = null
        }
    }

    override fun onPause() {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("onPause start")
        }
        super.onPause()
        pauseTime = SystemClock.elapsedRealtime()
        isBackground = true
        paused = true
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("onPause end")
        }
    }

    override fun onResume() {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("onResume start")
        }

        val encddpTime = AppConfig.instance.encddpTime
        val now = SystemClock.elapsedRealtime()
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled(
                "encdptime=$encddpTime, callsuc=$callSucceeded, sucts=$successTime, cost=${now - successTime}"
            )
        }
        // Timing example with encddpTime 3000: success at 10000 and a resume at 12500 gives 2500,
        // so the result is false and code 1004; a resume at 13200 gives true. Zero or negative
        // encddpTime never counts as success here.
        val endDpSuccess = encddpTime > 0 && callSucceeded
                && (successTime > 0) && (now - successTime) >= encddpTime
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled(
                "dcall=$deepLinkCalled, pause=$paused, stopped=$stopped, encDpSuc=$endDpSuccess"
            )
        }

        super.onResume()
        // The first onResume after onCreate is skipped because paused is still false; only a
        // return from a launched target gets here.
        if (deepLinkCalled && paused) {
            // When stopped, onStop has already reported, so this only judges a pause that had no
            // stop, such as an overlay.
            if (!stopped) {
                if (endDpSuccess) {
                    SdkLogger.logIfEnabled("enter encdp")
                    // 成功
                    successTime = 0
                    // Reporting is gated on the listener still being present. If no listener was
                    // found, or it was already used, no tracker or event fires from here.
                    if (callback != null) {
                        reportDeeplinkResult(true, 0, 1)
                    }
                } else {
                    if (callback != null) {
                        reportDeeplinkResult(false, 1004, 0)
                    }
                }
            }
            if (!isFinishing) finish()
        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("onResume end")
        }
    }

    override fun onStop() {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("onStop start")
        }
        super.onStop()
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("onStop end")
        }
        try {
            stopped = true
            // The first report wins because of alreadyReported. When onActivityResult has already
            // reported, this call sends nothing, and its failure result is ignored.
            reportDeeplinkResult(!hasActivityResult, 1003, 0)
            // Finishes only after a launch attempt; the paths that made no attempt have already
            // called finish.
            if (deepLinkCalled && !isFinishing) {
                finish()
            }
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Milliseconds between the last onPause and this result.
        val offset = SystemClock.elapsedRealtime() - pauseTime
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled(
                "onActivityResult requestCode=$requestCode, resultCode=$resultCode, isBackground=$isBackground, time=$offset"
            )
        }
        if (requestCode == openRequestCode) {
            hasActivityResult = true
            // Success only if the result arrived within 50 ms of the pause: an offset of 30
            // succeeds, while 200 fails with code 1003.
            reportDeeplinkResult(offset <= 50, 1003, 0)
        }
        if (!isFinishing) finish()
    }

    /**
     * Passes the outcome to the listener once, then, on the first call only, submits success or
     * fail tracker URLs and an event. The per-item flags stop a second activity sharing the same
     * item from reporting the same kind again. dtype reaches only the success event.
     */
    fun reportDeeplinkResult(success: Boolean, code: Int, dtype: Int) {
        callback?.onResult(success, code)
        callback = null
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("dp success=$success, code=$code, alreadyReport=$alreadyReported")
        }
        if (!alreadyReported) {
            if (success) {
                val ab = adsBean
                val isFromPlugin = fromPlugin
                ab?.let {
                    runCatching {
                        if (SdkLogger.enabled) {
                            SdkLogger.logIfEnabled("reportAdDeeplink dtype=$dtype, alreadyReport=${it.deeplinkSuccessReported}")
                        }
                        // 仅上报一次
                        if (!it.deeplinkSuccessReported) {
                            // Event time is the current wall-clock time in milliseconds, as a
                            // decimal string.
                            var macroParams = AdEventMacro.MacroParams()
                            macroParams.eventTime = System.currentTimeMillis().toString()

                            it.deeplinkTracker?.successUrls?.forEach { urlStr ->
                                // 替换事件时间宏
                                val newUrl = try {
                                    // Every "__AEVENTTIME__" in a URL is replaced by that
                                    // timestamp. A null or empty entry becomes an empty string,
                                    // which is still passed to ReportTask.
                                    val macros = listOf("__AEVENTTIME__" to macroParams.eventTime)
                                    urlStr?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                                        var replaced = url
                                        for ((key, value) in macros) {
                                            replaced = replaced.replace(key, value)
                                        }
                                        replaced
                                    } ?: ""
                                } catch (th: Throwable) {
                                    // If substitution throws, the URL is used unchanged.
                                    urlStr ?: ""
                                }
                                // 新建上报对象
                                ReportTask(newUrl).also { report ->
                                    // 设置请求类型
                                    report.type = 5
                                    report.setSlotId(it.slotId)
                                    report.setAdCodeId(it.adCodeId)
                                    report.setAdId(it.adId)
                                    report.setRequestId(it.requestId)

                                    // 附加参数
                                    it.reportExtras?.let { extras -> report.setParams(extras) }
                                    // 执行
                                    report.submit(SuccessReportType)
                                }
                            }
                            // Set only after all tasks were submitted; an exception earlier aborts
                            // the runCatching and leaves the flag false.
                            it.deeplinkSuccessReported = true

                            // The success event records whether the item was destroyed, the jump
                            // type, plugin origin and calledMedia.
                            it.buildEventParams().let { ev ->
                                ev.adInfo = it.adInfo
                                ev.pkgname = it.appInfo?.packageName.orEmpty()

                                // 是否已销毁
                                ev.put("destroy", it.destroyed)

                                // 跳转类型
                                ev.put("dtype", dtype)
                                // 是否在插件打开
                                ev.put("fromplg", isFromPlugin)
                                ev.put("calledmedia", it.calledMedia)
                                EventReporter.holder.getInstance().reportEvent("sdk_ad_deep_suc", ev)
                            }
                        }
                    }.onFailure(SdkLogger::logException)
                }
            } else {
                adsBean?.let { ab ->
                    kotlin.runCatching {
                        // The failure branch mirrors the success branch, using the fail URLs,
                        // report type 21 and FailReportType. Its event carries the error code and
                        // enabled packages instead of dtype.
                        if (!ab.deeplinkFailReported) {
                            var macroParams = AdEventMacro.MacroParams()
                            macroParams.eventTime = System.currentTimeMillis().toString()
                            ab.deeplinkTracker?.failUrls?.forEach { urlStr ->
                                // 替换事件时间宏
                                val newUrl = try {
                                    val macros = listOf("__AEVENTTIME__" to macroParams.eventTime)
                                    urlStr?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                                        var replaced = url
                                        for ((key, value) in macros) {
                                            replaced = replaced.replace(key, value)
                                        }
                                        replaced
                                    } ?: ""
                                } catch (th: Throwable) {
                                    urlStr ?: ""
                                }
                                ReportTask(newUrl).also { report ->
                                    // 上报请求类型
                                    report.type = 21

                                    report.setSlotId(ab.slotId)
                                    report.setAdCodeId(ab.adCodeId)
                                    report.setAdId(ab.adId)
                                    report.setRequestId(ab.requestId)
                                    ab.reportExtras?.let { extras -> report.setParams(extras) }
                                    report.submit(FailReportType)
                                }
                            }
                            ab.deeplinkFailReported = true
                            ab.buildEventParams().let { ev ->
                                ev.errorCode = code

                                ev.adInfo = ab.adInfo
                                ev.pkgname = ab.appInfo?.packageName.orEmpty()
                                ev.installed = AppInventory2.getEnabledPackages()
                                // 是否已销毁
                                ev.put("destroy", ab.destroyed)
                                EventReporter.holder.getInstance().reportEvent("sdk_ad_deep_fail", ev)
                            }
                        }
                    }.onFailure(SdkLogger::logException)
                }
            }
        }
        // Set even when there was no ad item or reporting threw, so nothing is retried.
        alreadyReported = true
    }

    override fun finish() {
        super.finish()
        // Zero animation resources remove the exit transition, so the trampoline never visibly
        // appears to close.
        overridePendingTransition(0, 0)
    }

    /**
     * 尝试交由远端打开，成功时返回true。
     * @param reportType 是否为深度链接跳转（否则为按包名启动）。
     * @param targetPkgName 目标应用包名，可为空。
     */
    fun openByRemote(reportType: Boolean, targetPkgName: String?): Boolean {
        try {
            // Remote opening requires an ad item, plus either parsed plugin data for plugin jumps
            // or the stored "allow_call_remote_open_only" preference otherwise.
            if (adsBean == null) return false
            if (fromPlugin) {
                if (pluginOriginData == null) return false
            } else {
                // 非插件跳转时，需开启该配置才交由远端打开。
                val allowCallRemote = PreferenceStore.get(this, "allow_call_remote_open_only", false)
                if (allowCallRemote != true) return false
            }

            // 调用插件的跳转逻辑
            AdPluginProxy.getRemoteOpen()?.let { remoteOpen ->
                val bd = LinkedHashMap<String, Any>().also {
                    // The payload carries the hddp2 config value and the target package, with an
                    // empty string when none is known.
                    it["hddp"] = AppConfig.instance.hddp2
                    it["targetPkg"] = targetPkgName.orEmpty()
                }
                // Non-plugin jumps pass the item's originData; if it is null, the !! throws, the
                // error is logged, and the method returns false.
                val result = if (fromPlugin) {
                    remoteOpen.openOnly(this, pluginOriginData!!, reportType, bd)
                } else {
                    remoteOpen.openOnly(this, adsBean!!.originData!!, reportType, bd)
                }
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("call remoteOpenOnly result=$result")
                }
                // Returns whatever the opener reports; a null opener falls through to false.
                return result
            }
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
        return false
    }
}
