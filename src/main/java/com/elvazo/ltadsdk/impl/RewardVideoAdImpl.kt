/*
 * Wraps an AdItem as a reward video ad. show registers this object in AdCallbackRegistry under an
 * id from a shared decrementing counter and starts AdxRewardVideoActivity with that id in the
 * "get_data_key" extra. destroy clears the listener unless checkSourceFlag returns true.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.content.Intent
import com.elvazo.ltadsdk.adx.ad.reward.AdxRewardVideoActivity
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd

class RewardVideoAdImpl(source: AdItem) : AdState(source), SYRewardVideoAd {

    /**
     * Exposed to Java as a plain field rather than through accessors.
     */
    @JvmField
    var adInteractionListener: SYRewardVideoAd.AdInteractionListener? = null

    var rewardPending: Boolean = false

    override fun destroy() {
        try {
            super.destroy()
            if (!checkSourceFlag()) {
                adInteractionListener = null
            }
        } catch (ex: Throwable) {
            SdkLogger.logException(ex)
        }
    }

    override fun setAdInteractionListener(listener: SYRewardVideoAd.AdInteractionListener) {
        adInteractionListener = listener
    }

    override fun show(activity: Activity) {
        try {
            var waitingId = 0
            // Register this ad under a fresh id that the reward activity uses to look it up
            synchronized(AdCallbackRegistry) {
                try {
                    waitingId = AdCallbackRegistry.requestIdGenerator.decrementAndGet()
                    AdCallbackRegistry.clientAds.put(waitingId, this)
                } catch (ex: Throwable) {
                    SdkLogger.logException(ex)
                    waitingId = 0
                }
            }
            val intent = Intent(activity, AdxRewardVideoActivity::class.java)
            // NEW_TASK allows the launch from contexts outside an existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("get_data_key", waitingId)
            AdEventReporter.reportLoadStart(
                source,
                adInteractionListener == null
            )
            SdkUtils.startActivitySafely(intent, activity)
        } catch (ex: Throwable) {
            SdkLogger.logException(ex)
        }
    }
}
