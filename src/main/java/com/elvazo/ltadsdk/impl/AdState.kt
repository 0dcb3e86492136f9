/*
 * Wraps one AdItem as the SDK's client-bidding ad object: most reads and writes go straight to
 * that shared source, while this instance keeps its own used and reported flags, the use callback
 * and the getExt map. A loader fills the extras with putAdParams. Bid results then arrive through
 * notifyBidWin or notifyBidLoss, and each of these first resolves the use callback, then fires
 * tracking URL tasks and a bid event, guarded by a flag on the source. The onMedia methods each
 * build event params from the source, add adtype and destroy, merge the caller's values and send
 * one named event. Each reporting path catches Throwable and logs it.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils
import com.elvazo.ltadsdk.api.AdBidLossInfo
import com.elvazo.ltadsdk.api.AdBidWinInfo
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYAdCallable
import com.elvazo.ltadsdk.api.internal.AdCodeConfig

/**
 * Base for a loaded ad. It wraps the AdItem and keeps per-instance flags, plus the extras map that
 * getExt returns.
 */
abstract class AdState(@JvmField var source: AdItem) :
    ClientBiddingAd,
    SYAdCallable,
    AdUseTracker {
    /**
     * Set by acquireUsedFlag. isReused returns it, and isValid treats a used ad as invalid while
     * the load-opt switch in AppConfig is on.
     */
    @JvmField
    var usedFlag: Boolean = false
    /**
     * Per-instance guard for acquireReportedFlag, kept apart from the source's own win and loss
     * flags.
     */
    @JvmField
    var reportedFlag: Boolean = false

    /**
     * Cleared by reportUseResult after its first run, so this callback gets at most one result.
     */
    @JvmField
    var useCallback: AdUseTracker.AdUseCallback? = null

    /**
     * Insertion-ordered. getExt hands out this same mutable map, so edits made by a caller are
     * seen here too.
     */
    @JvmField
    var extras: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()

    /**
     * A null config leaves the map untouched. Repeated calls overwrite the same seven keys, mixing
     * slot data from the config with ids from the source.
     */
    fun putAdParams(config: AdCodeConfig?) {
        if (config != null) {
            extras.put("slotId", config.slotId)
            extras.put("adn", config.adn)
            extras.put("bidType", config.bidType)
            extras.put("requestId", source.requestId)
            extras.put("crequestId", source.crequestId)
            extras.put("fullclick", source.fullClick())
            extras.put("adid", source.adId)
        }
    }

    override val isReused: Boolean
        get() = usedFlag

    override fun invalidate() {
        source.invalid = true
    }

    override fun markShown() {
        source.shown = true
    }

    /**
     * An expireTime of zero or below counts as outside the limit, unlike isValid, where a
     * validUntil of zero or below means no limit.
     */
    override val isInTimeLimit: Boolean
        get() = source.expireTime > 0 && (System.currentTimeMillis() <= source.expireTime)

    override val isReusable: Boolean
        get() {
            try {
                // The parsed answer is cached on the shared source, so the ad_reuse param is read
                // once per AdItem. Only the exact text "true" enables reuse, and a missing param
                // falls back to "false".
                if (source.reusable == null) {
                    source.reusable = TextUtils.equals(source.getParam("ad_reuse", "false"), "true")
                }
                return source.reusable ?: false
            } catch (ignore: Throwable) {
            }
            return false
        }

    override fun destroy() {
        try {
            source.destroyed = true
            // The result is stored on the source, and the log line below calls callWhenDestroyed a
            // second time.
            source.callWhenDestroy = source.callWhenDestroyed()

            SdkLogger.logIfEnabled("call destroy adCodeId=" + source.adCodeId + ", callwhendty=" + source.callWhenDestroyed())
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    /**
     * Returns true once per instance. While the source is invalidated it returns false without
     * setting the flag.
     */
    fun acquireReportedFlag(): Boolean {
        if (source.invalid) {
            return false
        }
        if (reportedFlag) {
            return false
        }
        reportedFlag = true
        return true
    }

    /**
     * Test-and-set: the first call returns true and marks the ad used, and each later call returns
     * false.
     */
    fun acquireUsedFlag(): Boolean {
        if (usedFlag) {
            return false
        }
        usedFlag = true
        return true
    }

    /**
     * Falls back to true when callWhenDestroyed throws.
     */
    fun checkSourceFlag(): Boolean {
        try {
            return source.callWhenDestroyed()
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return true
    }


    override fun getAdCodeId(): String {
        return source.adCodeId
    }

    override fun getEcpm(): Int {
        return source.ecpm
    }

    override fun getExt(): MutableMap<String?, Any?> {
        return extras
    }

    /**
     * False both when the AppConfig switch is off and when reading it throws.
     */
    val isCacheEnabled: Boolean
        get() {
            try {
                return AppConfig.instance.isDethUntrackEnabled()
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
            return false
        }

    /**
     * Example: validUntil 0 with usedFlag true passes the time test, yet the method returns false
     * while isAdvLoadOptEnabled is on.
     */
    override fun isValid(): Boolean {
        return (source.validUntil <= 0 || System.currentTimeMillis() <= source.validUntil) && (!AppConfig.instance.isAdvLoadOptEnabled() || !usedFlag)
    }

    override fun notifyBidLoss(info: AdBidLossInfo) {
        // Runs before the lossReported check, so the use callback is resolved even when the loss
        // was already reported.
        reportUseResult(false, "bidlos")

        try {
            if (source.lossReported) {
                return
            }

            val paramz = AdEventMacro.MacroParams()
            paramz.lossReason = info.type
            paramz.winPrice = info.price
            paramz.updateEventTime(System.currentTimeMillis().toString())

            // Each loss URL is sent as its own task. A null or empty entry becomes an empty URL
            // rather than being skipped.
            if (source.trackingUrls != null && source.trackingUrls.lossUrls != null) {
                for (lossUrl in source.trackingUrls.lossUrls) {
                    val macros = listOf(
                        "__X_WP__" to paramz.winPrice,
                        "__X_LR__" to paramz.lossReason.toString(),
                        "__AEVENTTIME__" to paramz.eventTime
                    )
                    var url: String = if (lossUrl.isNullOrEmpty()) "" else lossUrl
                    // Plain text substitution of every occurrence, e.g. "wp=__X_WP__&lr=__X_LR__"
                    // with price "12" and reason 3 becomes "wp=12&lr=3".
                    for ((key, value) in macros) {
                        url = url.replace(key, value)
                    }
                    val task = ReportTask(url)
                    task.type = 2
                    task.setSlotId(source.slotId)
                    task.setAdCodeId(source.adCodeId)
                    task.setAdId(source.adId)
                    task.setRequestId(source.requestId)

                    val extras = source.trackParams()
                    if (extras != null) {
                        task.setParams(extras)
                    }
                    task.submit(null)
                }
            }

            // Set only after every loss task is submitted, so a throw inside the loop leaves it
            // false and a later call sends the URLs again.
            source.lossReported = true

            val paramsBid = source.buildEventParams()
            paramsBid.type = info.type
            paramsBid.put("winprice", info.price)
            paramsBid.put("winadn", info.adnName)
            EventReporter.holder.getInstance().reportEvent("sdk_ad_bid_fail", paramsBid)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun notifyBidWin(info: AdBidWinInfo) {
        // As on the loss path, the use callback fires first, and the second price is stored even
        // when the win was already reported.
        reportUseResult(true, "bidsuc")

        source.secondPrice = info.secondPrice
        try {
            if (source.winReported) {
                return
            }

            val paramz = AdEventMacro.MacroParams()
            paramz.ecpm = source.ecpm.toString()
            paramz.updateEventTime(System.currentTimeMillis().toString())

            if (source.trackingUrls != null && source.trackingUrls.winUrls != null) {
                for (url in source.trackingUrls.winUrls) {
                    // Here the macros are filled by AdEventMacro.replace from the ecpm and event
                    // time, not by the inline replace used on the loss path.
                    val curl: String = AdEventMacro.replace(paramz, url)
                    val task = ReportTask(curl)
                    task.type = 3
                    task.setSlotId(source.slotId)
                    task.setAdCodeId(source.adCodeId)
                    task.setAdId(source.adId)
                    task.setRequestId(source.requestId)

                    val extras = source.trackParams()
                    if (extras != null) {
                        task.setParams(extras)
                    }
                    task.submit(null)
                }
            }

            val paramsBid = source.buildEventParams()
            paramsBid.put("secprice", source.secondPrice)
            EventReporter.holder.getInstance().reportEvent("sdk_ad_bid_suc", paramsBid)

            // Set last, so a throw in the URL loop or in the event report leaves it false, and a
            // later call retries both.
            source.winReported = true
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onMediaLoadAd(attachParams: MutableMap<String?, Any?>?) {
        if (source == null) {
            return
        }
        try {
            val params = source.buildEventParams()

            // Each onMedia method adds these two keys. Same-named entries in attachParams
            // overwrite them because they are copied afterwards.
            params.put("adtype", source.adType)
            params.put("destroy", source.destroyed)

            if (attachParams != null) {
                for (entry in attachParams.entries) {
                    params.put(entry.key, entry.value)
                }
            }

            EventReporter.holder.getInstance().reportEvent("sdk_media_ad_load", params)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onMediaReceiveAd(attachParams: MutableMap<String?, Any?>?) {
        if (source == null) {
            return
        }
        try {
            val params = source.buildEventParams()

            params.put("adtype", source.adType)
            params.put("destroy", source.destroyed)

            if (attachParams != null) {
                // Missing times count as 0. A value that is not a Long makes the cast throw, so
                // the catch logs it and no event is sent.
                val reqTime = (attachParams.get("aggrequesttime") as Long?) ?: 0L
                val recTime = (attachParams.get("aggreceivertime") as Long?) ?: 0L
                val initTime = (attachParams.get("agginitsuctime") as Long?) ?: 0L

                // Example: request 1000, init 1100, receive 1350 gives recCost 350 and initcost
                // 100, while reccost is measured from the source's requestStartTime instead.
                params.recCost = recTime - reqTime

                params.put("reccost", recTime - source.requestStartTime)
                params.put("initcost", initTime - reqTime)

                params.put("respcost", source.respCost)
                params.put("resprealcost", source.respRealCost)
                params.put("netcost", source.netCost)

                // Copied last, so a caller key such as reccost replaces the computed value.
                for (entry in attachParams.entries) {
                    params.put(entry.key, entry.value)
                }
            }

            EventReporter.holder.getInstance().reportEvent("sdk_media_ad_rec", params)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onMediaReceiveAdClick(attachParams: MutableMap<String?, Any?>?) {
        if (source == null) {
            return
        }
        try {
            val params = source.buildEventParams()

            params.put("adtype", source.adType)
            params.put("destroy", source.destroyed)

            if (attachParams != null) {
                for (entry in attachParams.entries) {
                    params.put(entry.key, entry.value)
                }
            }

            EventReporter.holder.getInstance().reportEvent("sdk_media_ad_click_rec", params)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun onMediaReceiveAdShow(attachParams: MutableMap<String?, Any?>?) {
        if (source == null) {
            return
        }
        try {
            val params = source.buildEventParams()

            params.put("adtype", source.adType)
            params.put("destroy", source.destroyed)

            if (attachParams != null) {
                for (entry in attachParams.entries) {
                    params.put(entry.key, entry.value)
                }
            }

            // Same shape as the load and click events; only the event name differs.
            EventReporter.holder.getInstance().reportEvent("sdk_media_ad_show_rec", params)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    override fun isShown(): Boolean {
        return source.shown
    }

    override fun setUseCallback(useCallback: AdUseTracker.AdUseCallback?) {
        this.useCallback = useCallback
    }

    /**
     * Does nothing for non-reusable ads, so their callback is never invoked or cleared. For
     * reusable ones the first call delivers the result and drops the callback.
     */
    fun reportUseResult(used: Boolean, from: String?) {
        try {
            if (!isReusable) {
                return
            }

            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("processAdUseResult used="+used+", from="+from+"")
            }

            if (useCallback != null) {
                useCallback!!.onResult(used)
            }
            useCallback = null //一个只能用一次了
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }
}
