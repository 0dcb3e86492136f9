/*
 * Interstitial container view that turns the base class's show, click and close hooks into
 * analytics events and InterstitialAdImpl listener callbacks. setData must be called first,
 * because every ad-specific step is skipped while adInfo is null. The showAd override handles the
 * click path. In the click and show paths, each reporting step catches its own errors, so a failed
 * report does not stop the listener call.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet

open class InterstitialAdView : AdContainerView {
    var adInfo: InterstitialAdImpl? = null
    var onCloseCallback: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun onReleased() {
        try {
            // The view is untracked from AdManager only when the ad has caching enabled. Errors
            // are logged rather than thrown from release.
            if (adInfo?.isAdCacheEnabled == true) {
                AdManager.instance.untrack(this)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * 上报点击事件，并通知监听器。
     */
    override fun showAd() {
        super.showAd()
        Logger.instance.log("interstitial call click")
        val ad = adInfo ?: return
        try {
            val adItem = ad.adItem
            val alreadyClicked = ad.alreadyClicked
            val isListenerNull = ad.interactionListener == null

            if (adItem != null) {
                try {
                    // Extras are adtype 4, whether a click was already recorded, whether the
                    // listener is missing, and whether the item was destroyed. An error here is
                    // caught separately so the listener notification below still runs.
                    adItem.createEventParams().apply {
                        putExtra("adtype", 4)
                        putExtra("already", alreadyClicked)
                        putExtra("cbempty", isListenerNull)
                        putExtra("destroy", adItem.destroyed)
                        Analytics.instance.reportEvent("sdk_ad_click_cb", this)
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
            }

            if (ad.shouldNotifyClick()) {
                ad.interactionListener?.onInterstitialAdClick(ad)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * 上报关闭事件，并通知监听器。
     */
    override fun reportAdClose() {
        super.reportAdClose()
        // The close callback runs before the listener, whether or not adInfo is set.
        onCloseCallback?.invoke()
        val ad = adInfo
        if (ad != null) {
            ad.interactionListener?.onInterstitialAdClose(ad)
        }
    }

    /**
     * 上报广告展示事件，并通知监听器。
     */
    override fun markAdShown() {
        super.markAdShown()
        // 首次展示时打印日志
        if (Logger.enabled && showCount == 1) {
            Logger.instance.log("interstitial call show")
        }
        val ad = adInfo ?: return
        try {
            val adItem = ad.adItem
            val alreadyShown = ad.alreadyShown
            val isListenerNull = ad.interactionListener == null

            if (adItem != null) {
                try {
                    adItem.createEventParams().apply {
                        putExtra("adtype", 4)
                        putExtra("already", alreadyShown)
                        putExtra("cbempty", isListenerNull)
                        putExtra("destroy", adItem.destroyed)
                        Analytics.instance.reportEvent("sdk_ad_show_cb", this)
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
            }

            if (ad.shouldNotifyShow()) {
                ad.interactionListener?.onInterstitialAdShow(ad)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    open fun setData(adInfo: InterstitialAdImpl) {
        this.adInfo = adInfo
        setAd(adInfo)
    }
}
