/*
 * Reports an ad's lifecycle (response, load start, load, show, click, download and install stages,
 * shake data) by building a parameter object from the AdItem with buildEventParams, adding
 * stage-specific fields and sending a named event through
 * EventReporter.holder.getInstance().reportEvent. Stages that carry tracking URLs on ad.placement
 * also substitute macros into each URL. Each URL is wrapped in a ReportTask with a numeric type
 * code and the ad's identifiers, and submitted with a per-stage callback. Flags on AdItem limit
 * most stages to one report, while response and shake info have no guard. Every method returns on
 * a null ad and catches Throwable, logging it, so reporting failures never reach the caller.
 */
package com.elvazo.ltadsdk.impl

import android.os.SystemClock
import android.text.TextUtils
import kotlin.math.abs

/**
 * Ad lifecycle reporter. Fires the tracking URLs attached to the ad (with their macros
 * replaced) and emits the matching events tagged with [AdItem.eventParams].
 */
object AdEventReporter {

    /** Ad response success. timing: elapsed + costs + pcost. */
    fun reportResponse(ad: AdItem?, elapsed: Long, procCost: Long) {
        // A null ad is ignored silently, and the try below keeps any failure in building or
        // sending the event from reaching the caller.
        if (ad == null) return
        try {
            val p = ad.buildEventParams()
            // The caller's elapsed goes into the dedicated elapsed field, while procCost is stored
            // under the "pcost" key next to the ad's own real, net and response costs.
            p.elapsed = elapsed
            p.put("realcost", ad.realCost)
            p.put("netcost", ad.netCost)
            p.put("respcost", ad.respCost)
            p.put("pcost", procCost)
            p.type = ad.type()
            p.channel = ad.channel()
            p.origin = ad.origin
            p.put("actiontype", ad.actionType)
            p.put("ddp", ad.isDdp())
            p.put("sensitivity", ad.shakeSensitivity())
            p.put("mode", ad.shakeMode())
            p.put("hitcount", ad.shakeHitCount())
            p.put("shakev", ad.shakeVersion())
            p.put("imgurl", ad.imageUrl() ?: "")
            // The video URL lookup has its own catch so that a failure here logs and reports an
            // empty "videourl" instead of escaping to the outer catch and dropping the whole
            // event.
            val videoUrl = try { ad.videoSource()?.url } catch (e: Exception) { SdkLogger.logException(e); null }
            p.put("videourl", videoUrl ?: "")
            // There is no once-only flag here, so each call sends another sdk_ad_resp_suc event.
            EventReporter.holder.getInstance().reportEvent("sdk_ad_resp_suc", p)
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Download start. */
    fun reportDownloadStart(ad: AdItem?) {
        if (ad == null) return
        try {
            // The flag is only set at the end of the block, so if anything throws partway, a later
            // call runs again and resubmits any URLs already sent.
            if (ad.dldStartReported) return
            var params = AdEventMacro.MacroParams()
            // One epoch-millisecond timestamp is taken per call and shared by every download-start
            // URL.
            params.eventTime = System.currentTimeMillis().toString()
            // A null placement or URL list submits no tasks, but the event is still sent and the
            // flag still set.
            ad.placement?.dldStartUrls?.forEach { url ->
                // only the event-time macro is replaced; empty URLs become ""
                val finalUrl = try {
                    val macros = listOf("__AEVENTTIME__" to params.eventTime)
                    var replaced = url
                    // A null or empty URL becomes an empty string, and otherwise every
                    // __AEVENTTIME__ occurrence is replaced; with eventTime "12345",
                    // "t=__AEVENTTIME__" becomes "t=12345".
                    if (replaced.isNullOrEmpty()) {
                        ""
                    } else {
                        for ((key, value) in macros) replaced = replaced.replace(key, value)
                        replaced
                    }
                } catch (t: Throwable) { url ?: "" }
                ReportTask(finalUrl).apply {
                    // Type 22 marks download-start tracking tasks; the sibling stages use 23
                    // (download finish), 24 (install start) and 25 (installed).
                    type = 22
                    // Every task carries the ad's slot, code, ad and request ids, and extra params
                    // are attached only when extraParams() is non-null.
                    setSlotId(ad.slotId); setAdCodeId(ad.adCodeId); setAdId(ad.adId)
                    setRequestId(ad.requestId); ad.extraParams()?.let { setParams(it) }
                }.submit(DownloadStartCallback)
            }
            val p = ad.buildEventParams(); EventReporter.holder.getInstance().reportEvent("sdk_ad_dld_start", p)
            // This is set last, so it records that the URLs were submitted and the event was sent
            // without throwing.
            ad.dldStartReported = true
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Download finish. */
    fun reportDownloadFinish(ad: AdItem?) {
        if (ad == null) return
        try {
            // Same once-only guard as download start, set only after the event is sent.
            if (ad.dldFinishReported) return
            var params = AdEventMacro.MacroParams()
            params.eventTime = System.currentTimeMillis().toString()
            ad.placement?.dldFinishUrls?.forEach { url ->
                // only the event-time macro is replaced; empty URLs become ""
                val finalUrl = try {
                    val macros = listOf("__AEVENTTIME__" to params.eventTime)
                    var replaced = url
                    if (replaced.isNullOrEmpty()) {
                        ""
                    } else {
                        for ((key, value) in macros) replaced = replaced.replace(key, value)
                        replaced
                    }
                } catch (t: Throwable) { url ?: "" }
                ReportTask(finalUrl).apply {
                    // Type 23 marks download-finish tasks, submitted with DownloadFinishCallback.
                    type = 23
                    setSlotId(ad.slotId); setAdCodeId(ad.adCodeId); setAdId(ad.adId)
                    setRequestId(ad.requestId); ad.extraParams()?.let { setParams(it) }
                }.submit(DownloadFinishCallback)
            }
            val p = ad.buildEventParams(); EventReporter.holder.getInstance().reportEvent("sdk_ad_dld_finish", p)
            ad.dldFinishReported = true
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Install start. */
    fun reportInstallStart(ad: AdItem?) {
        if (ad == null) return
        try {
            // Same once-only guard as the download stages, set only at the end.
            if (ad.installStartReported) return
            var params = AdEventMacro.MacroParams()
            params.eventTime = System.currentTimeMillis().toString()
            ad.placement?.installStartUrls?.forEach { url ->
                // only the event-time macro is replaced; empty URLs become ""
                val finalUrl = try {
                    val macros = listOf("__AEVENTTIME__" to params.eventTime)
                    var replaced = url
                    if (replaced.isNullOrEmpty()) {
                        ""
                    } else {
                        for ((key, value) in macros) replaced = replaced.replace(key, value)
                        replaced
                    }
                } catch (t: Throwable) { url ?: "" }
                ReportTask(finalUrl).apply {
                    // Type 24 marks install-start tasks.
                    type = 24
                    setSlotId(ad.slotId); setAdCodeId(ad.adCodeId); setAdId(ad.adId)
                    setRequestId(ad.requestId); ad.extraParams()?.let { setParams(it) }
                }.submit(InstallStartCallback)
            }
            val p = ad.buildEventParams(); EventReporter.holder.getInstance().reportEvent("sdk_ad_install_start", p)
            ad.installStartReported = true
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Download install finish (installed). */
    fun reportInstalled(ad: AdItem?) {
        if (ad == null) return
        try {
            // Same once-only guard, set only after all URLs and the event are sent.
            if (ad.installedReported) return
            var params = AdEventMacro.MacroParams()
            params.eventTime = System.currentTimeMillis().toString()
            ad.placement?.installedUrls?.forEach { url ->
                // only the event-time macro is replaced; empty URLs become ""
                val finalUrl = try {
                    val macros = listOf("__AEVENTTIME__" to params.eventTime)
                    var replaced = url
                    if (replaced.isNullOrEmpty()) {
                        ""
                    } else {
                        for ((key, value) in macros) replaced = replaced.replace(key, value)
                        replaced
                    }
                } catch (t: Throwable) { url ?: "" }
                ReportTask(finalUrl).apply {
                    // Type 25 marks installed tasks.
                    type = 25
                    setSlotId(ad.slotId); setAdCodeId(ad.adCodeId); setAdId(ad.adId)
                    setRequestId(ad.requestId); ad.extraParams()?.let { setParams(it) }
                }.submit(InstalledCallback)
            }
            val p = ad.buildEventParams(); EventReporter.holder.getInstance().reportEvent("sdk_ad_installed", p)
            ad.installedReported = true
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Ad load. Idempotent via AdItem.loadReported. */
    fun reportLoad(ad: AdItem?) {
        if (ad == null) return
        try {
            if (ad.loadReported) return
            // The flag is set before the event is built, so a failed report here is not retried on
            // a later call.
            ad.loadReported = true
            // An existing loadTime is kept; reportShow subtracts it from the current time to get
            // its elapsed value.
            if (ad.loadTime == 0L) ad.loadTime = System.currentTimeMillis()
            val p = ad.buildEventParams()
            p.put("destroy", ad.destroyed)
            EventReporter.holder.getInstance().reportEvent("sdk_ad_load", p)
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Ad load start. Idempotent via AdItem.loadStartReported. */
    fun reportLoadStart(ad: AdItem?, includeMedia: Boolean, videoLoading: Boolean = false, counts: Map<*, *>? = null) {
        try {
            // Unlike most methods, the null check sits inside the try, and the flag is set before
            // reporting, so a failure is not retried.
            if (ad == null || ad.loadStartReported) return
            ad.loadStartReported = true
            val p = ad.buildEventParams()
            // includeMedia is reported under "cbempty" and videoLoading under "viewempty".
            p.put("cbempty", includeMedia)
            p.put("viewempty", videoLoading)
            EventReporter.holder.getInstance().reportEvent("sdk_ad_load_start", p)
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** Ad show. Idempotent via AdItem.showReported + show-macro replacement. */
    fun reportShow(ad: AdItem?, init: Boolean) {
        if (ad == null) return
        try {
            if (ad.showReported) return
            // Uses the monotonic elapsed-realtime clock, so later wall-clock changes don't affect
            // it.
            ad.showElapsed = SystemClock.elapsedRealtime()
            ad.showReported = true
            ad.placement?.showUrls?.forEach { url ->
                val params = AdEventMacro.MacroParams()
                params.adType = ad.adType.toString()
                params.calledMedia = if (ad.calledMedia) "1" else "0"
                params.destroy = if (ad.destroyed) "1" else "0"
                params.eventTime = System.currentTimeMillis().toString()
                val finalUrl = AdEventMacro.replace(params, url)
                ReportTask(finalUrl).apply {
                    type = 4
                    setSlotId(ad.slotId); setAdCodeId(ad.adCodeId); setAdId(ad.adId)
                    setRequestId(ad.requestId); ad.extraParams()?.let { setParams(it) }
                }.submit(ShowMacroCallback)
            }
            val p = ad.buildEventParams()
            // The elapsed value is only set when a load time exists; loaded at 1000 and shown at
            // 3500 gives 2500 ms.
            if (ad.loadTime != 0L) p.elapsed = System.currentTimeMillis() - ad.loadTime
            p.type = ad.type()
            // The init argument is reported under "repair".
            p.put("repair", init)
            p.put("destroy", ad.destroyed)
            p.put("calledmedia", ad.calledMedia)
            // An empty app name is sent when the ad has no appInfo.
            p.appName = ad.appInfo?.appName ?: ""
            // The frequency record that follows runs only if this reportEvent call returns
            // normally, because a throw skips straight to the catch.
            EventReporter.holder.getInstance().reportEvent("sdk_ad_show", p)
            // Record the show for this slot.
            AdFrequencyController.recordShow(AppContextHolder.getAppContext(), ad.slotId)
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /**
     * Ad click. Tier by clickType: clickType=1 uses the click coordinates + click time;
     * clickType=3 (shake) uses -999 / sys-time-now and, when the rep_shake_macro remote
     * config is "true", the shake1/shake2/shake3 macros; any other type uses the
     * touch-down coordinates + sys-time-now.
     */
    fun reportClick(ad: AdItem?, info: AdClickInfo, type: Int) {
        if (ad == null) return
        try {
            // The flag is set before any work, so only the first click on an ad is ever reported,
            // even if that report fails.
            if (ad.clickReported) return // idempotent via AdItem.clickReported
            ad.clickReported = true
            // urlMacroDp chooses whether sizes and coordinates are converted from px to dp before
            // they go into the macros.
            val usedp = AppConfig.instance.urlMacroDp
            SdkLogger.logIfEnabled("click clickInfo=$info, usedp=$usedp")
            val params = AdEventMacro.MacroParams()
            // Sizes are made non-negative first, so width -720 without dp conversion becomes
            // "720"; any failure substitutes "-999".
            params.adWidth  = try { if (usedp) SdkUtils.pxToDp(abs(info.adWidth)).toString()  else abs(info.adWidth).toString() }  catch (t: Throwable) { SdkLogger.logException(t); "-999" }
            params.adHeight = try { if (usedp) SdkUtils.pxToDp(abs(info.adHeight)).toString() else abs(info.adHeight).toString() } catch (t: Throwable) { SdkLogger.logException(t); "-999" }
            // Click type is shifted down by one for the macro: 1 gives "0", 2 gives "1", 3 gives
            // "2", and any other value, such as 5, gives "3".
            params.actionType = when (type) { 1 -> "0"; 2 -> "1"; 3 -> "2"; else -> "3" }

            // Down and up both use the same click point, and the event time is the recorded click
            // time rather than the current time.
            if (type == 1) { // click coordinates and click time
                params.downX = "${info.getClickX(usedp)}"
                params.downY = "${info.getClickY(usedp)}"
                params.upX  = "${info.getClickX(usedp)}"
                params.upY  = "${info.getClickY(usedp)}"
                params.clickTime = "${info.clickTime}"
                params.eventTime = "${info.clickTime}"
            } else if (type == 3) { // shake: click coordinates don't apply
                params.downX = "-999"
                params.downY = "-999"
                params.upX = "-999"
                params.upY = "-999"
                // Only the exact config string "true" enables the shake macros; an exception is
                // treated as disabled.
                val shake = try { TextUtils.equals(ad.getConfigValue("rep_shake_macro", "false"), "true") } catch (t: Throwable) { false }
                if (shake) { // shake1/shake2/shake3
                    params.replaceAcc = true
                    // The three shake texts fill the X, Y and Z acceleration macros in that order.
                    val t = info.shakeInfoTexts()
                    params.maxAccX = t.first
                    params.maxAccY = t.second
                    params.maxAccZ = t.third
                }
                params.eventTime = System.currentTimeMillis().toString()
            } else { // touch-down coordinates, truncated to whole numbers
                params.downX  = try { "${(if (usedp) SdkUtils.pxToDpF(abs(info.downX)) else abs(info.downX)).toInt()}" }  catch (t: Throwable) { SdkLogger.logException(t); "-999" }
                params.downY  = try { "${(if (usedp) SdkUtils.pxToDpF(abs(info.downY)) else abs(info.downY)).toInt()}" }  catch (t: Throwable) { SdkLogger.logException(t); "-999" }
                params.upX   = "${info.getClickX(usedp)}"
                params.upY   = "${info.getClickY(usedp)}"
                params.eventTime = System.currentTimeMillis().toString()
            }
            // These flags are encoded as "1" or "0" for every click type.
            params.calledMedia = if (ad.calledMedia) "1" else "0"
            params.destroy = if (ad.destroyed) "1" else "0"
            SdkLogger.logIfEnabled("click macro=$params")

            // Every click URL is filled from the same params through replaceClickMacros and
            // submitted as a type-1 task.
            ad.placement?.clickUrls?.forEach { url ->
                val finalUrl = AdEventMacro.replaceClickMacros(params, url)
                ReportTask(finalUrl).apply {
                    this.type = 1
                    setSlotId(ad.slotId); setAdCodeId(ad.adCodeId); setAdId(ad.adId)
                    setRequestId(ad.requestId); ad.extraParams()?.let { setParams(it) }
                }.submit(ClickMacroCallback)
            }

            val p = ad.buildEventParams()
            // The event's type is the click type argument here, not ad.type() as in the response
            // and show events.
            p.type = type
            p.channel = ad.channel()
            p.origin = ad.origin
            p.put("actiontype", ad.actionType)
            p.put("ddp", ad.isDdp())
            p.put("sensitivity", ad.shakeSensitivity())
            p.put("mode", ad.shakeMode())
            p.put("hitcount", ad.shakeHitCount())
            p.put("destroy", ad.destroyed)
            p.put("calledmedia", ad.calledMedia)
            p.put("touchclick", ad.isTouchClick())
            p.put("shakev", ad.shakeVersion())
            EventReporter.holder.getInstance().reportEvent("sdk_ad_click", p)
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }

    /** sdk_ad_shake_info. */
    fun reportShakeInfo(ad: AdItem?, shakeMap: Map<String, String>?) {
        if (ad == null) return
        try {
            val p = ad.buildEventParams()
            // A null map still sends the event, carrying only the base params.
            if (shakeMap != null) {
                // A missing or non-numeric "shake" value is reported as 0 hits.
                p.put("hit", shakeMap["shake"]?.toIntOrNull() ?: 0)
                // Each threshold takes the result of parseFloats on the map entry, or an empty
                // string when that result is null.
                p.put("orithresholdone", StringUtils.parseFloats(shakeMap["oriAccMax"]) ?: "")
                p.put("orithresholdtwo", StringUtils.parseFloats(shakeMap["oriAccSecond"]) ?: "")
                p.put("orithresholdthree", StringUtils.parseFloats(shakeMap["oriAccThird"]) ?: "")
                p.put("orifilterthresholdone", StringUtils.parseFloats(shakeMap["oriFilterAccMax"]) ?: "")
                p.put("orifilterthresholdtwo", StringUtils.parseFloats(shakeMap["oriFilterAccSecond"]) ?: "")
                p.put("orifilterthresholdthree", StringUtils.parseFloats(shakeMap["oriFilterAccThird"]) ?: "")
                p.put("threshold", StringUtils.parseFloats(shakeMap["maxDiffAcc"]) ?: "")
            }
            EventReporter.holder.getInstance().reportEvent("sdk_ad_shake_info", p)
        } catch (t: Throwable) { SdkLogger.logException(t) }
    }
}
