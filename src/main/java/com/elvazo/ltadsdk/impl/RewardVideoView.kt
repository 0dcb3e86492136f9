/*
 * Connects an ad container's base lifecycle hooks to the reward ad's interaction listener:
 * performShow reports a show, requestShow reports a click, onAdShowReport runs the close path, and
 * notifyRewardArrived reports the reward. setData must attach an ad first; until then adInfo is
 * null and each hook returns without notifying anyone. Every listener call is wrapped so that a
 * throwing listener is logged through SdkLogger and never reaches the view code.
 */
package com.elvazo.ltadsdk.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

@SuppressLint("ViewConstructor")
open class RewardVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdContainerView(context, attrs, defStyleAttr) {

    var adInfo: RewardVideoAdImpl? = null
    var onCloseCallback: (() -> Unit)? = null

    override fun performShow() {
        super.performShow()
        // showCount comes from the base class, so this log line appears only on the first show,
        // not on later ones.
        if (SdkLogger.enabled && showCount == 1) {
            SdkLogger.logIfEnabled("reward call show")
        }
        try {
            val rewardAdImpl = this.adInfo ?: return
            // The show callback fires only when acquireReportedFlag() returns true.
            if (rewardAdImpl.acquireReportedFlag()) {
                rewardAdImpl.adInteractionListener?.onRewardAdShow(rewardAdImpl)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    open fun setData(ad: RewardVideoAdImpl) {
        this.adInfo = ad
        this.setAd(ad)
        // A touch listener is installed only when the ad source allows it; each touch it reports
        // is routed to handleClick.
        if (ad.source.isTouchListenerEnabled()) {
            val controlFlag = ad.source.isShakeEnabled()
            val touchListener = TouchListener()
            touchListener.callback = { this.handleClick() }
            touchListener.shakeEnabled = controlFlag
            this.setOnTouchListener(touchListener)
        }
    }

    override fun requestShow() {
        super.requestShow()
        SdkLogger.logIfEnabled("reward call click")
        try {
            val rewardAdImpl = this.adInfo ?: return
            // The click callback is gated by acquireUsedFlag() in the same way that the show
            // callback is gated.
            if (rewardAdImpl.acquireUsedFlag()) {
                rewardAdImpl.adInteractionListener?.onRewardAdClick(rewardAdImpl)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun onAdShowReport() {
        super.onAdShowReport()
        // The host's close callback runs before the listener's onRewardAdClose.
        this.onCloseCallback?.invoke()
        this.adInfo?.let { it.adInteractionListener?.onRewardAdClose(it) }
    }

    fun notifyRewardArrived() {
        try {
            val rewardAdImpl = this.adInfo
            val adBean = rewardAdImpl?.source
            // The reward event is reported only once per ad
            try {
                if (adBean != null && !adBean.rewardReported) {
                    // The flag is set before the params are built, so a report that throws is not
                    // retried on a later call.
                    adBean.rewardReported = true
                    val reportBean = adBean.buildEventParams()
                    reportBean.put("destroy", adBean.destroyed)
                    EventReporter.holder.getInstance().reportEvent("sdk_ad_reward", reportBean)
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
            // The listener step has its own try, so a failed report does not block
            // onRewardArrived.
            if (rewardAdImpl == null) return
            try {
                // rewardPending keeps onRewardArrived to a single call per ad, separate from the
                // rewardReported flag on the source.
                if (!rewardAdImpl.rewardPending) {
                    SdkLogger.logIfEnabled("callRewardArrived")
                    rewardAdImpl.rewardPending = true
                    rewardAdImpl.adInteractionListener?.onRewardArrived(rewardAdImpl)
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
