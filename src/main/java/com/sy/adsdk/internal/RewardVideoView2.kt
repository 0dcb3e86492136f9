/*
 * Reward-video ad view that adds RewardVideoAd2 listener callbacks to AdContainerView's show,
 * shown and close hooks. setData attaches the ad and its touch handling. Each callback is gated by
 * a one-shot check on the ad or its source, and exceptions are logged rather than thrown.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet

open class RewardVideoView2(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AdContainerView(context, attrs, defStyleAttr) {

    var adInfo: RewardVideoAd2? = null
    var onCloseCallback: (() -> Unit)? = null

    override fun showAd() {
        super.showAd()
        Logger.instance.log("reward call click")
        adInfo?.let {
            try {
                // The click callback fires only when tryClaimLossReport() returns true.
                if (it.tryClaimLossReport()) {
                    it.interactionListener?.onRewardAdClick(it)
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
    }

    override fun reportAdClose() {
        super.reportAdClose()
        // The view's own close callback runs before the listener's onRewardAdClose.
        onCloseCallback?.invoke()
        adInfo?.let {
            it.interactionListener?.onRewardAdClose(it)
        }
    }

    override fun markAdShown() {
        super.markAdShown()
        // The show log is written only when showCount is 1.
        if (Logger.enabled && showCount == 1) {
            Logger.instance.log("reward call show")
        }
        adInfo?.let {
            try {
                // The show callback fires only when tryMarkNotified() returns true.
                if (it.tryMarkNotified()) {
                    it.interactionListener?.onRewardAdShow(it)
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
    }

    fun reportArrival() {
        try {
            val source = adInfo?.source
            try {
                // 奖励事件只上报一次
                if (source != null && !source.rewardEventReported) {
                    source.rewardEventReported = true
                    val params = source.buildEventParams()
                    params.putExtra("destroy", source.destroyed)
                    EventReport.instance.reportEvent("sdk_ad_reward", params)
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
            adInfo?.let {
                try {
                    // arrived is set before the listener call, so repeated calls, or an exception
                    // thrown by the listener, never deliver onRewardArrived twice.
                    if (!it.arrived) {
                        Logger.instance.log("callRewardArrived")
                        it.arrived = true
                        it.interactionListener?.onRewardArrived(it)
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    open fun setData(ad: RewardVideoAd2) {
        adInfo = ad
        setAd(ad)
        // The touch listener is installed only for touchable sources; its clicks go to
        // handleClick, and fullClick is passed on to the dispatcher.
        if (ad.source.isTouchable()) {
            val fullClick = ad.source.isFullClick()
            val touchListener = OnTouchDispatcher()
            touchListener.onClick = { handleClick() }
            touchListener.fullClick = fullClick
            setOnTouchListener(touchListener)
        }
    }
}
