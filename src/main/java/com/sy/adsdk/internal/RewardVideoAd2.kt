package com.sy.adsdk.internal

import android.app.Activity
import android.content.Intent
import com.sy.adsdk.adx.ad.reward.AdxRewardVideoActivity
import com.sy.adsdk.api.ad.SYRewardVideoAd

internal class RewardVideoAd2(source: AdItem) : AdState(source), SYRewardVideoAd {

    private var shown = false
    private var listener: SYRewardVideoAd.AdInteractionListener? = null

    override fun destroy() {
        try {
            super.destroy()
            // The listener is dropped only when callbacks are no longer allowed; otherwise it
            // outlives destroy.
            if (!isCallbackAllowed) {
                listener = null
            }
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }

    override fun setAdInteractionListener(listener: SYRewardVideoAd.AdInteractionListener) {
        this.listener = listener
    }

    override fun show(activity: Activity) {
        try {
            var key = 0
            synchronized(AdRegistry.instance) {
                try {
                    // Keys come from a decrementing shared counter, so each show gets its own
                    // cache slot. On failure, key 0 is sent instead.
                    key = AdRegistry.requestIdCounter.decrementAndGet()
                    AdRegistry.adCache[key] = this
                } catch (t: Throwable) {
                    Logger2.instance.logException(t)
                    key = 0
                }
            }
            val intent = Intent(activity, AdxRewardVideoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("get_data_key", key)
            // The second argument tells the report whether no interaction listener was set.
            AdEventReporter.reportAdShow(sourceData, listener == null)
            ActivityStarter.start(intent, activity)
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }
}
