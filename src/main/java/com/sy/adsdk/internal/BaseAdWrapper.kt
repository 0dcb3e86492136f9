/*
 * Wraps an AdSource and exposes it through the client bidding, reuse and media-callback
 * interfaces, reading most state from that source and writing it back there. Bid win and loss
 * calls first report a use result to any reuse listener. They then send macro-filled tracking URLs
 * and log an analytics event, using flags on the source so each is sent only once. The media
 * callbacks merge caller-supplied maps into the source's event parameters and report them. Two
 * local flags record whether the ad was handed to the developer and whether a loss report was
 * claimed, and each can be set only once.
 */
package com.sy.adsdk.internal

import android.text.TextUtils
import com.sy.adsdk.api.AdBidLossInfo
import com.sy.adsdk.api.AdBidWinInfo
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYAdCallable
import com.sy.adsdk.api.internal.AdCodeConfig

abstract class BaseAdWrapper(private val provider: AdSource) : ClientBiddingAd, SYAdCallable,
    ReusableBidAd {
    /**
     * Reuse callback that reportUseResult fires at most once and then clears, so a new callback
     * must be set for each further result.
     */
    private var listener: ReusableBidAd.ReuseCallback? = null

    /**
     * Set only by tryMarkNotified; in inspecting mode it makes isValid false.
     */
    private var notified = false //广告是否回调给开发者
    /**
     * Set by the first successful tryClaimLossReport and never cleared.
     */
    private var claimed = false
    /**
     * Backing store returned as ext and filled by putConfigParams.
     */
    private val extras: MutableMap<String, Any?> = mutableMapOf<String, Any?>()

    /**
     * Marks the source destroyed and records whether it was displayed at that moment; failures are
     * only logged.
     */
    override fun destroy() {
        try {
            provider.destroyed = true
            provider.displayedAtDestroy = provider.isDisplayed
            Logger2.instance.log("call destroy adCodeId=${provider.adCodeId}, callwhendty=${provider.isDisplayed}")
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }

    /**
     * Sets the source's displayed flag, which isMarked reads back.
     */
    override fun markDisplayed() {
        this.provider.displayed = true
    }

    /**
     * Delegated to the source, so each read reflects the source's current value.
     */
    override val adCodeId by provider::adCodeId

    override val ecpm by provider::ecpm
    /**
     * Returns the backing map itself rather than a copy, so later putConfigParams writes show
     * through it.
     */
    override val ext: Map<String, Any?>
        get() = extras

    /**
     * Copies config fields and request identifiers from the source into extras; a null config
     * leaves extras untouched, and repeated calls overwrite the same keys.
     */
    fun putConfigParams(config: AdCodeConfig?) {
        if (config != null) {
            extras["slotId"] = config.slotId
            extras["adn"] = config.adn
            extras["bidType"] = config.bidType
            extras["requestId"] = this.provider.requestId
            extras["crequestId"] = this.provider.crequestId
            extras["fullclick"] = this.provider.fullClick
            extras["adid"] = this.provider.adId
        }
    }

    /**
     * True only while a positive deadline has not passed: a deadline of 0 gives false, and with a
     * deadline of 5000 a call at exactly 5000 still counts as inside.
     */
    override val isInTimeWindow: Boolean
        get() {
            return provider.run {
                reuseDeadline > 0 && System.currentTimeMillis() <= reuseDeadline
            }
        }

    /**
     * Reads deactivateCompliance from the app config; any exception is logged and yields false.
     */
    val isAdCacheEnabled: Boolean
        get() {
            return try {
                AdConfigManager.AppConfigHolder.get().deactivateCompliance
            } catch (t: Throwable) {
                Logger2.instance.logException(t)
                false
            }
        }


    /**
     * Any exception gives false, and nothing is cached in that case because reuseEnabled is
     * assigned only after getParam returns, so the next read tries again.
     */
    override val isReusable: Boolean
        get() {
            try {
                return provider.run {
                    // Read the "ad_reuse" flag once and cache it
                    if (reuseEnabled == null) {
                        reuseEnabled = TextUtils.equals(getParam("ad_reuse", "false"), "true")
                    }
                    reuseEnabled == true
                }
            } catch (t: Throwable) {
                return false
            }
        }

    /**
     * An expireTime of 0 or less means no expiry; otherwise the ad is invalid once the current
     * time passes it. In inspecting mode an ad already handed to the developer also counts as
     * invalid.
     */
    override val isValid: Boolean
        get() {
            val b = provider.let {
                if (it.expireTime > 0) {
                    if (System.currentTimeMillis() > it.expireTime) {
                        return@let false
                    }
                }
                if (AdConfigManager.AppConfigHolder.get().inspectingMode) {
                    if (notified) {
                        return@let false
                    }
                }
                true
            }
            return b
        }

    /**
     * Grants the loss report to the first caller only. While the source blocks loss reports it
     * grants nothing, and a blocked call does not use up the claim.
     */
    fun tryClaimLossReport(): Boolean {
        if (provider.blockLossReport) {
            return false //不允许 claim
        }

        if (claimed) {
            return false
        }
        claimed = true
        return true
    }


    /**
     * Returns true on the first call and false on every later one.
     */
    fun tryMarkNotified(): Boolean {
        if (notified) {
            return false //已经回调
        }
        notified = true
        return true
    }


    /**
     * Returns the source's isDisplayed value, falling back to true if reading it throws.
     */
    val isCallbackAllowed: Boolean
        get() {
            return try {
                provider.isDisplayed
            } catch (t: Throwable) {
                Logger2.instance.logException(t)
                true //忽略异常
            }
        }


    /**
     * The use result is reported before the repeat check, so every call goes through
     * reportUseResult, while the tracking URLs and the analytics event go out only once.
     */
    override fun notifyBidLoss(info: AdBidLossInfo) {
        reportUseResult(false, "bidlos")
        try {
            provider.run {
                if (bidLossReported) {
                    return
                }
                // The macro values are the loss type, the price from the loss info and the current
                // time in milliseconds as text.
                val macro = MacroReplacer.Macro()
                macro.lossType = info.type
                macro.lossPrice = info.price
                macro.setEventTime(System.currentTimeMillis().toString())

                provider.macros?.run {
                    lossUrls?.onEach {
                        var url: String? = it
                        // A blank URL becomes null; the fold then keeps it null and the event is
                        // built with an empty string.
                        if (url?.isNotEmpty() != true) {
                            url = null
                        }

                        val macros = listOf(
                            "__X_WP__" to macro.lossPrice,
                            "__X_LR__" to macro.lossType.toString(),
                            "__AEVENTTIME__" to macro.eventTime
                        )
                        // Replaces each placeholder in turn: with price 12 and type 1,
                        // "p=__X_WP__&r=__X_LR__" becomes "p=12&r=1".
                        url = macros.fold(url, { acc, pair ->
                            acc?.replace(pair.first, pair.second)
                        })
                        val event = TrackEvent(url ?: "")
                        event.type = 2
                        event.setSlotId(slotId)
                        event.setAdCodeId(adCodeId)
                        event.setAdId(adId)
                        event.setRequestId(requestId)
                        extraParams?.run { event.setExtras(this) }
                        event.send(BidLossSender)
                    }
                }
                // Set after all URLs are sent; an exception before this point leaves it false, so
                // a later call sends them again.
                provider.bidLossReported = true
                // The analytics event carries the loss type as errorCode plus the winner's price
                // and ad network name.
                provider.eventParams().run {
                    errorCode = info.type
                    putExtra("winprice", info.price)
                    putExtra("winadn", info.adnName)
                    Analytics.instance.reportEvent("sdk_ad_bid_fail", this)
                }
            }

        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }

    override fun notifyBidWin(info: AdBidWinInfo) {
        reportUseResult(true, "bidsuc")
        // Stored before the repeat check, so every call updates the second price even after the
        // win was reported.
        provider.secondPrice = (info.secondPrice)
        try {
            provider.run {
                if (bidWinReported) {
                    return
                }
                val macro = MacroReplacer.Macro()
                // The win price macro is the source's own ecpm, not a value from the win info.
                macro.winPrice = ecpm.toString()
                macro.setEventTime(System.currentTimeMillis().toString())

                provider.macros?.run {
                    winUrls?.onEach {
                        // Unlike the loss path, placeholders here are filled by
                        // MacroReplacer.replaceBasicMacros.
                        val req = MacroReplacer.replaceBasicMacros(macro, it)
                        val event = TrackEvent(req)
                        event.type = 3
                        event.setSlotId(slotId)
                        event.setAdCodeId(adCodeId)
                        event.setAdId(adId)
                        event.setRequestId(requestId)
                        extraParams?.run { event.setExtras(this) }
                        event.send(BidWinSender)
                    }
                }
                provider.eventParams().run {
                    putExtra("secprice", provider.secondPrice)
                    Analytics.instance.reportEvent("sdk_ad_bid_suc", this)
                }

                // Set only after the URLs and the analytics event are sent; if either throws, the
                // flag stays false and a later call sends them again.
                bidWinReported = (true)
            }
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }

    /**
     * Reports the media load with the ad type and destroyed state, then every caller entry; errors
     * are logged and the event is dropped.
     */
    override fun onMediaLoadAd(map: MutableMap<String, Any>?) {
        provider.run {
            try {
                eventParams().run {
                    putExtra("adtype", provider.adType)
                    putExtra("destroy", provider.destroyed)
                    map?.forEach {
                        putExtra(it.key, it.value)
                    }
                    Analytics.instance.reportEvent("sdk_media_ad_load", this)
                }
            } catch (t: Throwable) {
                Logger2.instance.logException(t)
            }
        }
    }

    override fun onMediaReceiveAd(map: MutableMap<String, Any?>?) {
        provider.run {
            try {
                eventParams().run {
                    putExtra("adtype", provider.adType)
                    putExtra("destroy", provider.destroyed)
                    map?.also {
                        // Missing times default to 0. A value that is not a Long makes the cast
                        // throw, which is caught below, and the event is skipped.
                        val aggRequestTime = (it["aggrequesttime"] as Long?) ?: 0L
                        val aggReceiveTime = (it["aggreceivertime"] as Long?) ?: 0L
                        val aggInitSucTime = (it["agginitsuctime"] as Long?) ?: 0L

                        // Request 1000 and receive 1350 give a cost of 350; with the request time
                        // missing, the cost is the raw receive time, 1350.
                        this.cost = (aggReceiveTime - aggRequestTime)
                        // Measured from the source's requestStartTime rather than from the
                        // aggregate request time.
                        putExtra("reccost", aggReceiveTime - provider.requestStartTime)
                        putExtra("initcost", aggInitSucTime - aggRequestTime)
                        putExtra("respcost", provider.respCost)
                        putExtra("resprealcost", provider.respRealCost)
                        putExtra("netcost", provider.netCost)

                        // Caller entries are added after the computed costs, including the raw
                        // time keys themselves.
                        it.forEach {
                            putExtra(it.key, it.value)
                        }
                    }
                    Analytics.instance.reportEvent("sdk_media_ad_rec", this)
                }
            } catch (t: Throwable) {
                Logger2.instance.logException(t)
            }
        }
    }

    /**
     * Same pattern as onMediaLoadAd, reported as a click event.
     */
    override fun onMediaReceiveAdClick(map: MutableMap<String, Any>?) {
        provider.run {
            try {
                eventParams().run {
                    putExtra("adtype", provider.adType)
                    putExtra("destroy", provider.destroyed)
                    map?.forEach {
                        putExtra(it.key, it.value)
                    }
                    Analytics.instance.reportEvent("sdk_media_ad_click_rec", this)
                }
            } catch (t: Throwable) {
                Logger2.instance.logException(t)
            }
        }
    }

    /**
     * Same pattern as onMediaLoadAd, reported as a show event.
     */
    override fun onMediaReceiveAdShow(map: MutableMap<String, Any>?) {
        provider.run {
            try {
                eventParams().run {
                    putExtra("adtype", provider.adType)
                    putExtra("destroy", provider.destroyed)
                    map?.forEach {
                        putExtra(it.key, it.value)
                    }
                    Analytics.instance.reportEvent("sdk_media_ad_show_rec", this)
                }
            } catch (t: Throwable) {
                Logger2.instance.logException(t)
            }
        }
    }

    /**
     * Reads displayed, the flag set by markDisplayed, not isDisplayed.
     */
    override fun isMarked(): Boolean {
        return provider.displayed
    }

    override fun setListener(listener: ReusableBidAd.ReuseCallback?) {
        this.listener = listener
    }

    /**
     * Does nothing for ads that are not reusable. Otherwise it passes used to the listener and
     * clears it, so only the first result after setListener is delivered.
     */
    fun reportUseResult(used: Boolean, from: String) {
        try {
            if (!this.isReusable) {
                return //只有可重复利用的广告，结果才触发回调
            }
            if (Logger2.enabled) {
                Logger2.instance.log("processAdUseResult used=$used, from=$from")
            }
            listener?.onUseResult(used)
            listener = null
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }
}
