/*
 * Turns a raw ad request result into a reward-video load callback. An empty list reports
 * ERROR_REQUEST_AD_EMPTY; otherwise the first AdSource is wrapped in RewardVideoAdImpl, given the
 * load config and passed to the listener.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener

class RewardVideoLoadAdapter(private val loadParams: RewardVideoLoadParams,
                             private val listener: SYInnerRewardVideoAdLoaderListener) : RequestCallback {
    override fun onSuccess(response: MutableList<AdSource>) {
        try {
            if (response.isEmpty()) {
                listener.onRewardLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }
            // Only the first source is used, and any further entries are ignored.
            val ad = response.get(0)
            val item = RewardVideoAdImpl(ad)
            item.putConfigParams(loadParams.params.adConfig)
            ad.preloadInfo()?.let {
                Logger.instance.log("预加载激励视频")
            }

            // An exception thrown by the listener's success handler is only logged, so it never
            // also triggers a load-failure callback.
            try {
                listener.onRewardLoadSuccess(item)
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        } catch (throwable: Throwable) {
            // Any throwable raised while building the ad is logged and reported as
            // ERROR_REQUEST_UNKNOWN instead of leaving this callback.
            Logger.instance.logException(throwable)
            listener.onRewardLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }

    }

    override fun onError(error: AdError) {
        listener.onRewardLoadFail(error)
    }
}
