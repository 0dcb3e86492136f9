/*
 * An ad view that forwards an interstitial ad's click, show and close to the ad's interaction
 * listener. requestShow and performShow first send an event recording whether the matching flag
 * was already taken and whether a listener is set. They then call the listener only when the ad's
 * acquire method returns true. onAdShowReport runs the close callback and then the listener's
 * close. onRelease untracks the view from AdManager for cache-enabled ads. Without adInfo, these
 * methods do only their base-class work.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.util.AttributeSet

open class InterstitialAdView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AdContainerView(context, attrs, defStyleAttr) {
    var adInfo: AdxInterstitialAdImpl? = null
    var onCloseCallback: (()->Unit)? = null

    override fun onRelease() {
        try {
            // Only ads with caching enabled are removed from AdManager; errors are logged, not
            // thrown.
            adInfo?.also{
                if (it.isCacheEnabled) {
                    AdManager.instance.untrack(this)
                }
            }
        } catch (t: Throwable){
            SdkLogger.logException(t)
        }
    }

    override fun requestShow() {
        super.requestShow()
        SdkLogger.logIfEnabled("interstitial call click")
        adInfo?.also { ad ->
            try {
                ad.source.also { item ->
                    val alreadyClick = ad.usedFlag
                    val isCbEmpty = ad.interactionListener == null
                    item?.also {
                        try {
                            it.buildEventParams().apply {
                                put("adtype", 4)
                                put("already", alreadyClick)
                                put("cbempty", isCbEmpty)
                                put("destroy", it.destroyed)
                            }.also { params ->
                                EventReporter.holder.getInstance().reportEvent("sdk_ad_click_cb", params)
                            }
                        } catch (e: Throwable){
                            SdkLogger.logException(e)
                        }
                    }
                    // The listener hears the click only when the flag is acquired here; the event
                    // above is sent either way.
                    if (ad.acquireUsedFlag()){
                        ad.interactionListener?.onInterstitialAdClick(ad)
                    }
                }
            }catch (e: Throwable){
                SdkLogger.logException(e)
            }
        }
    }

    open fun setData(ad: AdxInterstitialAdImpl) {
        // adInfo is set first; until then, click, show and release handling skip the ad.
        this.adInfo = ad
        setAd(ad)
    }

    override fun onAdShowReport() {
        super.onAdShowReport()
        // The close callback runs before the listener's close.
        onCloseCallback?.invoke()
        adInfo?.also { it.interactionListener?.onInterstitialAdClose(it) }
    }

    override fun performShow() {
        super.performShow()
        // Logged only for the first show.
        if (SdkLogger.enabled && showCount == 1) {
            SdkLogger.logIfEnabled("interstitial call show")
        }
        adInfo?.also {info ->
            try {
                info.source.also { item ->
                    val alreadyShow = info.reportedFlag
                    val isCbEmpty = info.interactionListener == null
                    item?.also {
                        try {
                            it.buildEventParams().apply {
                                put("adtype", 4)
                                put("already", alreadyShow)
                                put("cbempty", isCbEmpty)
                                put("destroy", it.destroyed)
                            }.also { params ->
                                EventReporter.holder.getInstance().reportEvent("sdk_ad_show_cb", params)
                            }
                        } catch (e: Throwable){
                            SdkLogger.logException(e)
                        }
                    }
                    // Same pattern as clicks: reportedFlag is read above, and the listener is
                    // called only when acquireReportedFlag returns true.
                    if (info.acquireReportedFlag()){
                        info.interactionListener?.onInterstitialAdShow(info)
                    }
                }
            }catch (e: Throwable){
                SdkLogger.logException(e)
            }
        }
    }
}
