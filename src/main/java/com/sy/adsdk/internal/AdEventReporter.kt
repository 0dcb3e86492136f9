/*
 * Sends ad lifecycle events for an AdItem to two sinks: third-party tracking URLs through
 * MacroReport, and the SDK's own named events through EventReport. Every method ignores a null ad
 * and catches any Throwable, logging it through Logger instead of passing it on. Download and
 * install steps substitute only the event time into their URLs, while click and show fill a full
 * Macro and hand it to MacroUtils. Per-ad flags on AdItem keep most events to one report per ad.
 * The loadTime that reportLoad sets is what reportShow measures its cost from.
 */
package com.sy.adsdk.internal

import android.os.SystemClock
import android.text.TextUtils
import kotlin.math.abs

/**
 * 广告事件上报工具类
 * 统一处理广告相关的事件上报逻辑
 */
object AdEventReporter {

    /**
     * 上报 API 响应成功事件
     */
    fun reportResponse(ad: AdItem?, cost: Long, pCost: Long) {
        // Not deduplicated, so each call sends another sdk_ad_resp_suc event. cost and pcost come
        // from the caller, and the other timings and click settings are read from the ad.
        if (ad == null) return
        try {
            val params = ad.params()
            params.cost = cost
            params.putExtra("realcost", ad.realCost)
            params.putExtra("netcost", ad.netCost)
            params.putExtra("respcost", ad.respCost)
            params.putExtra("pcost", pCost)
            params.clickType = ad.clickType()
            params.fullClick = ad.fullClick()
            params.blockClick = ad.blockClick
            params.putExtra("actiontype", ad.actionType)
            params.putExtra("ddp", ad.isDdp())
            params.putExtra("sensitivity", ad.sensitivity())
            params.putExtra("mode", ad.mode())
            params.putExtra("hitcount", ad.hitCount())
            params.putExtra("shakev", ad.shakeValue())
            // A null image URL is sent as an empty string, so the imgurl extra is always present.
            params.putExtra("imgurl", ad.imgUrl() ?: "")
            
            var videoUrl: String? = null
            // The video lookup has its own try, so a failure there is only logged and the event
            // still goes out with an empty videourl.
            try {
                val videoSource = ad.videoSource()
                if (videoSource != null) {
                    videoUrl = videoSource.url
                }
            } catch (e: Exception) {
                Logger.instance.error(e)
            }
            params.putExtra("videourl", videoUrl ?: "")
            
            EventReport.getInstance().reportEvent("sdk_ad_resp_suc", params)
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报下载开始事件
     * 提交开始下载行为给广告跟踪 URL
     */
    fun reportDownloadStart(ad: AdItem?) {
        if (ad == null) return
        try {
            // Once downloadStartReported is true, the whole reporting block is skipped and repeat
            // calls for this ad send nothing.
            if (!ad.downloadStartReported) {
                val macro = MacroUtils.Macro()
                // One timestamp is taken before the loop, so every tracking URL in this call gets
                // the same event time.
                macro.setEventTime(System.currentTimeMillis().toString())
                val trackingUrls = ad.trackingUrls
                if (trackingUrls != null) {
                    val urls = trackingUrls.downloadStartUrls
                    if (urls != null) {
                        for (url in urls) {
                            var report: String
                            try {
                                // Only __AEVENTTIME__ is substituted here, unlike click and show,
                                // which use MacroUtils. Every occurrence is replaced, so a URL
                                // holding the token twice gets the timestamp twice.
                                val pairs = listOf(
                                    Pair("__AEVENTTIME__", macro.eventTime)
                                )
                                // A null or empty URL becomes an empty string, which is still
                                // wrapped in a MacroReport and reported.
                                report = if (url != null && url.isNotEmpty()) {
                                    pairs.fold(url) { replacedUrl, pair ->
                                        replacedUrl.replace(pair.first, pair.second)
                                    }
                                } else ""
                            } catch (t: Throwable) {
                                // If substitution throws, the raw URL is reported unchanged rather
                                // than dropped.
                                report = url ?: ""
                            }
                            val event = MacroReport(report)
                            // Fixed id for this method; the other lifecycle methods use 23, 24 and
                            // 25 with the same URL handling.
                            event.eventId = 22
                            event.setSlotId(ad.slotId())
                            event.setAdCodeId(ad.adCodeId())
                            event.setAdId(ad.adId)
                            event.setRequestId(ad.requestId)
                            // Extras are attached only when the ad has them.
                            val extras = ad.extras()
                            if (extras != null) {
                                event.setExtras(extras)
                            }
                            event.report(DownloadStartCallback)
                        }
                    }
                }
                
                // 上报 SDK 事件
                val params = ad.params()
                EventReport.getInstance().reportEvent("sdk_ad_dld_start", params)
            }
            // Reached only if nothing above threw; after a caught exception the flag stays false,
            // and a later call repeats the whole report.
            ad.downloadStartReported = true
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报安装成功事件
     * 提交安装完成行为给广告跟踪 URL
     */
    fun reportInstalled(ad: AdItem?) {
        if (ad == null) return
        try {
            // Same flow as reportDownloadStart, guarded by installedReported and using event id 25
            // with InstalledCallback.
            if (!ad.installedReported) {
                val macro = MacroUtils.Macro()
                macro.setEventTime(System.currentTimeMillis().toString())
                val trackingUrls = ad.trackingUrls
                if (trackingUrls != null) {
                    val urls = trackingUrls.installedUrls
                    if (urls != null) {
                        for (url in urls) {
                            var report: String
                            try {
                                val pairs = listOf(
                                    Pair("__AEVENTTIME__", macro.eventTime)
                                )
                                report = if (url != null && url.isNotEmpty()) {
                                    pairs.fold(url) { replacedUrl, pair ->
                                        replacedUrl.replace(pair.first, pair.second)
                                    }
                                } else ""
                            } catch (t: Throwable) {
                                report = url ?: ""
                            }
                            val event = MacroReport(report)
                            event.eventId = 25
                            event.setSlotId(ad.slotId())
                            event.setAdCodeId(ad.adCodeId())
                            event.setAdId(ad.adId)
                            event.setRequestId(ad.requestId)
                            val extras = ad.extras()
                            if (extras != null) {
                                event.setExtras(extras)
                            }
                            event.report(InstalledCallback)
                        }
                    }
                }
                
                // 上报 SDK 事件
                val params = ad.params()
                EventReport.getInstance().reportEvent("sdk_ad_installed", params)
            }
            // As in reportDownloadStart, the flag is set only when no exception was thrown above.
            ad.installedReported = true
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报安装开始事件
     * 提交开始安装行为给广告跟踪 URL
     */
    fun reportInstallStart(ad: AdItem?) {
        if (ad == null) return
        try {
            // Same flow again, guarded by installStartReported, with event id 24 and
            // InstallStartCallback.
            if (!ad.installStartReported) {
                val macro = MacroUtils.Macro()
                macro.setEventTime(System.currentTimeMillis().toString())
                val trackingUrls = ad.trackingUrls
                if (trackingUrls != null) {
                    val urls = trackingUrls.installStartUrls
                    if (urls != null) {
                        for (url in urls) {
                            var report: String
                            try {
                                val pairs = listOf(
                                    Pair("__AEVENTTIME__", macro.eventTime)
                                )
                                report = if (url != null && url.isNotEmpty()) {
                                    pairs.fold(url) { replacedUrl, pair ->
                                        replacedUrl.replace(pair.first, pair.second)
                                    }
                                } else ""
                            } catch (t: Throwable) {
                                report = url ?: ""
                            }
                            val event = MacroReport(report)
                            event.eventId = 24
                            event.setSlotId(ad.slotId())
                            event.setAdCodeId(ad.adCodeId())
                            event.setAdId(ad.adId)
                            event.setRequestId(ad.requestId)
                            val extras = ad.extras()
                            if (extras != null) {
                                event.setExtras(extras)
                            }
                            event.report(InstallStartCallback)
                        }
                    }
                }
                
                // 上报 SDK 事件
                val params = ad.params()
                EventReport.getInstance().reportEvent("sdk_ad_install_start", params)
            }
            // Set only after the reports above ran without throwing.
            ad.installStartReported = true
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报广告加载成功事件
     */
    fun reportLoad(ad: AdItem?) {
        if (ad == null) return
        try {
            // Unlike the download and install methods, the flag is set before the event is built.
            // Even if building or sending fails below, later calls are still ignored.
            if (ad.loadReported) return
            ad.loadReported = true
            
            // An existing loadTime is kept, so only the first stamp counts; reportShow later
            // computes its cost from this wall-clock value.
            if (ad.loadTime == 0L) {
                ad.loadTime = System.currentTimeMillis()
            }
            
            // 上报 SDK 事件
            val params = ad.params()
            params.putExtra("destroy", ad.destroy)
            EventReport.getInstance().reportEvent("sdk_ad_load", params)
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报广告点击事件
     * 提交广告点击行为给广告跟踪 URL
     */
    fun reportClick(
        ad: AdItem?,
        clickInfo: ClickInfo,
        actionType: Int
    ) {
        if (ad == null) return
        try {
            // Same set-before-send deduplication as reportLoad, so there is one click report per
            // ad.
            if (ad.clickReported) return
            ad.clickReported = true
            
            // useDp switches every size and coordinate written to the macro from pixels to dp via
            // Utils2.
            val usingDp = AppConfig.getInstance().useDp
            Logger.instance.log("click clickInfo=${clickInfo}, usedp=$usingDp")
            
            val macro = MacroUtils.Macro()
            
            // 设置宽高
            var width = try {
                // Sizes are made non-negative with abs before any conversion; e.g. a width of -300
                // px with useDp off becomes "300".
                if (usingDp) Utils2.pxToDp(abs(clickInfo.width)) else abs(clickInfo.width)
            } catch (t: Throwable) {
                // A conversion failure leaves -999 as the width, so the macro is still filled.
                Logger.instance.error(t)
                -999
            }
            macro.adWidth = width.toString()
            
            var height = try {
                if (usingDp) Utils2.pxToDp(abs(clickInfo.height)) else abs(clickInfo.height)
            } catch (t: Throwable) {
                Logger.instance.error(t)
                -999
            }
            macro.adHeight = height.toString()
            
            // 设置点击类型字符串
            val clickTypeStr = when (actionType) {
                1 -> "0"
                2 -> "1"
                3 -> "2"
                else -> "3"
            }
            macro.actionType = clickTypeStr
            
            // 根据点击类型设置坐标
            when (actionType) {
                // Type 1 has no separate down point: down and up both take clickInfo.x/y, and the
                // event time is the recorded clickTime rather than the current time.
                1 -> {
                    macro.setDownX(clickInfo.x(usingDp).toString())
                    macro.setDownY(clickInfo.y(usingDp).toString())
                    macro.setUpX(clickInfo.x(usingDp).toString())
                    macro.setUpY(clickInfo.y(usingDp).toString())
                    val clickTime = clickInfo.clickTime.toString()
                    macro.clickTime = clickTime
                    macro.setEventTime(clickTime)
                }
                // For the shake case all four coordinates are -999, and the event time is taken at
                // report time.
                3 -> {
                    // 摇一摇点击：坐标不可用
                    macro.setDownX("-999")
                    macro.setDownY("-999")
                    macro.setUpX("-999")
                    macro.setUpY("-999")
                    
                    // Acceleration values go into the macro only when the ad's rep_shake_macro
                    // config reads exactly "true"; a lookup failure counts as false.
                    val result: Boolean = try {
                        val REPSHAKEMACRO = "rep_shake_macro"
                        TextUtils.equals(ad.configValue(REPSHAKEMACRO, "false"), "true")
                    } catch (t: Throwable) {
                        false
                    }
                    
                    if (result) {
                        macro.replaceAcc = true
                        // The triple's first, second and third values go to maxAccX, maxAccY and
                        // maxAccZ.
                        val triple = clickInfo.macroTriple()
                        macro.maxAccX = triple.first
                        macro.maxAccY = triple.second
                        macro.maxAccZ = triple.third
                    }
                    
                    macro.setEventTime(System.currentTimeMillis().toString())
                }
                else -> {
                    // Type 2 and unmapped types take the down point from downX/downY, converted as
                    // a float and then truncated by toInt. The up point comes from clickInfo.x/y.
                    val touchDownX = try {
                        (if (usingDp) Utils2.pxToDpFloat(abs(clickInfo.downX)) else abs(clickInfo.downX)).toInt()
                    } catch (t: Throwable) {
                        Logger.instance.error(t)
                        -999
                    }
                    macro.setDownX(touchDownX.toString())
                    
                    // Written differently from touchDownX but with the same result: -999 remains
                    // if the conversion throws.
                    var touchDownY = -999
                    try {
                        touchDownY = (if (usingDp) Utils2.pxToDpFloat(abs(clickInfo.downY)) else abs(clickInfo.downY)).toInt()
                    } catch (t: Throwable) {
                        Logger.instance.error(t)
                    }
                    macro.setDownY(touchDownY.toString())
                    macro.setUpX(clickInfo.x(usingDp).toString())
                    macro.setUpY(clickInfo.y(usingDp).toString())
                    macro.setEventTime(System.currentTimeMillis().toString())
                }
            }
            
            // Booleans are passed to the macro as the strings "1" or "0".
            val calledMedia = if (ad.calledMedia) "1" else "0"
            macro.calledMedia = calledMedia
            val destroy = if (ad.destroy) "1" else "0"
            macro.destroy = destroy
            
            Logger.instance.log("click macro=${macro.toString()}")
            
            // 提交广告跟踪 URL
            val trackingUrls = ad.trackingUrls
            if (trackingUrls != null) {
                val clickUrls = trackingUrls.clickUrls
                if (clickUrls != null) {
                    for (url in clickUrls) {
                        // replaceExtendedMacros fills this macro into each click URL, and every
                        // URL gets its own MacroReport with event id 1.
                        val report = MacroUtils.replaceExtendedMacros(macro, url)
                        val event = MacroReport(report)
                        event.eventId = 1
                        event.setSlotId(ad.slotId())
                        event.setAdCodeId(ad.adCodeId())
                        event.setAdId(ad.adId)
                        event.setRequestId(ad.requestId)
                        val extras = ad.extras()
                        if (extras != null) {
                            event.setExtras(extras)
                        }
                        event.report(ClickMacroCallback)
                    }
                }
            }
            
            // 上报 SDK 事件
            val params = ad.params()
            // clickType here is the raw actionType argument, while reportResponse and reportShow
            // use ad.clickType().
            params.clickType = actionType
            params.fullClick = ad.fullClick()
            params.blockClick = ad.blockClick
            params.putExtra("actiontype", ad.actionType)
            params.putExtra("ddp", ad.isDdp())
            params.putExtra("sensitivity", ad.sensitivity())
            params.putExtra("mode", ad.mode())
            params.putExtra("hitcount", ad.hitCount())
            params.putExtra("destroy", ad.destroy)
            params.putExtra("calledmedia", ad.calledMedia)
            params.putExtra("touchclick", ad.touchClick())
            params.putExtra("shakev", ad.shakeValue())
            EventReport.getInstance().reportEvent("sdk_ad_click", params)
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报下载结束事件
     * 提交下载完成行为给广告跟踪 URL
     */
    fun reportDownloadFinish(ad: AdItem?) {
        if (ad == null) return
        try {
            // Same flow as the other lifecycle reports, guarded by downloadFinishReported, with
            // event id 23 and DownloadFinishCallback.
            if (!ad.downloadFinishReported) {
                val macro = MacroUtils.Macro()
                macro.setEventTime(System.currentTimeMillis().toString())
                val trackingUrls = ad.trackingUrls
                if (trackingUrls != null) {
                    val urls = trackingUrls.downloadFinishUrls
                    if (urls != null) {
                        for (url in urls) {
                            var report: String
                            try {
                                val pairs = listOf(
                                    Pair("__AEVENTTIME__", macro.eventTime)
                                )
                                report = if (url != null && url.isNotEmpty()) {
                                    pairs.fold(url) { replacedUrl, pair ->
                                        replacedUrl.replace(pair.first, pair.second)
                                    }
                                } else ""
                            } catch (t: Throwable) {
                                report = url ?: ""
                            }
                            val event = MacroReport(report)
                            event.eventId = 23
                            event.setSlotId(ad.slotId())
                            event.setAdCodeId(ad.adCodeId())
                            event.setAdId(ad.adId)
                            event.setRequestId(ad.requestId)
                            val extras = ad.extras()
                            if (extras != null) {
                                event.setExtras(extras)
                            }
                            event.report(DownloadFinishCallback)
                        }
                    }
                }
                
                // 上报 SDK 事件
                val params = ad.params()
                EventReport.getInstance().reportEvent("sdk_ad_dld_finish", params)
            }
            // Set only when no exception was thrown above.
            ad.downloadFinishReported = true
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报广告展示事件
     * 提交广告展示行为给广告跟踪 URL
     */
    fun reportShow(ad: AdItem?, repair: Boolean) {
        if (ad == null) return
        try {
            // showTime and showReported are set before any sending, so showTime marks the first
            // show attempt on the elapsedRealtime clock and later calls do nothing.
            if (ad.showReported) return
            ad.showTime = SystemClock.elapsedRealtime()
            ad.showReported = true
            
            val trackingUrls = ad.trackingUrls
            if (trackingUrls != null) {
                // 提交展示跟踪
                val showUrls = trackingUrls.showUrls
                if (showUrls != null) {
                    for (url in showUrls) {
                        // A new Macro is built for every show URL, so each URL gets its own
                        // current event time.
                        val macro = MacroUtils.Macro()
                        macro.winPrice = ad.id.toString()
                        var calledMedia = if (ad.calledMedia) "1" else "0"
                        macro.calledMedia = calledMedia
                        calledMedia = if (ad.destroy) "1" else "0"
                        macro.destroy = calledMedia
                        macro.setEventTime(System.currentTimeMillis().toString())
                        
                        // Show URLs go through replaceBasicMacros rather than the extended set
                        // used for clicks.
                        val report = MacroUtils.replaceBasicMacros(macro, url)
                        val event = MacroReport(report)
                        event.eventId = 4
                        event.setSlotId(ad.slotId())
                        event.setAdCodeId(ad.adCodeId())
                        event.setAdId(ad.adId)
                        event.setRequestId(ad.requestId)
                        val extras = ad.extras()
                        if (extras != null) {
                            event.setExtras(extras)
                        }
                        event.report(ShowMacroCallback)
                    }
                }
            }
            
            // 上报 SDK 事件
            val params = ad.params()
            // cost becomes the time since reportLoad stamped loadTime; e.g. loadTime 1000 and now
            // 1500 give 500 ms. With loadTime 0, the cost from ad.params() is left as is.
            if (ad.loadTime != 0L) {
                val newCost = System.currentTimeMillis() - ad.loadTime
                params.cost = newCost
            }
            params.clickType = ad.clickType()
            params.putExtra("repair", repair)
            params.putExtra("destroy", ad.destroy)
            params.putExtra("calledmedia", ad.calledMedia)
            val appInfo = ad.appInfo
            // bundleId is empty when the ad has no appInfo.
            params.bundleId = if (appInfo != null) appInfo.bundleId else ""
            EventReport.getInstance().reportEvent("sdk_ad_show", params)
            
            // The show is recorded for frequency checks only after the event is sent; if anything
            // above throws, it is not recorded.
            AdFrequencyChecker.recordShow(AppContextHolder.getContext(), ad.slotId())
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报摇一摇参数事件
     */
    fun reportShake(ad: AdItem?, shakeParams: Map<String, String>?) {
        // Not deduplicated, so each call sends sdk_ad_shake_info; with null shakeParams the event
        // carries only ad.params().
        if (ad == null) return
        try {
            val params = ad.params()
            if (shakeParams != null) {
                var hit = 0
                val shake = shakeParams.get("shake")
                if (shake != null) {
                    // hit is 0 when "shake" is missing or not an integer; e.g. "3" gives 3 and
                    // "abc" gives 0.
                    hit = shake.toIntOrNull() ?: 0
                }
                params.putExtra("hit", hit)
                // Each value goes through NumberParser.parseFloats, and a null result is sent as
                // an empty string, so all seven keys are always present.
                params.putExtra("orithresholdone", NumberParser.parseFloats(shakeParams.get("oriAccMax")) ?: "")
                params.putExtra("orithresholdtwo", NumberParser.parseFloats(shakeParams.get("oriAccSecond")) ?: "")
                params.putExtra("orithresholdthree", NumberParser.parseFloats(shakeParams.get("oriAccThird")) ?: "")
                params.putExtra("orifilterthresholdone", NumberParser.parseFloats(shakeParams.get("oriFilterAccMax")) ?: "")
                params.putExtra("orifilterthresholdtwo", NumberParser.parseFloats(shakeParams.get("oriFilterAccSecond")) ?: "")
                params.putExtra("orifilterthresholdthree", NumberParser.parseFloats(shakeParams.get("oriFilterAccThird")) ?: "")
                params.putExtra("threshold", NumberParser.parseFloats(shakeParams.get("maxDiffAcc")) ?: "")
            }
            EventReport.getInstance().reportEvent("sdk_ad_shake_info", params)
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }

    /**
     * 上报广告加载开始事件
     */
    fun reportLoadStart(ad: AdItem?, cbEmpty: Boolean, viewEmpty: Boolean = false, isConcurrent: Map<String, String>?) {
        try {
            // The null check sits inside the try here, and loadStartReported is set before
            // sending, so there is at most one load-start event per ad even if sending fails.
            if (ad != null && !ad.loadStartReported) {
                ad.loadStartReported = true
                val params = ad.params()
                params.putExtra("cbempty", cbEmpty)
                params.putExtra("viewempty", viewEmpty)
                EventReport.getInstance().reportEvent("sdk_ad_load_start", params)
            }
        } catch (t: Throwable) {
            Logger.instance.error(t)
        }
    }
}
