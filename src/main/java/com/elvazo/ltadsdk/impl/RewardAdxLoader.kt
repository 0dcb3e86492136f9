/*
 * Bridges the mediation loader interface to the SDK's own reward video loading. loadAd bundles the
 * caller's params with this loader's ad config and request id and passes them to AdLoaderManager.
 * The single loaded ad goes to the mediation callback as a one-element list, and a failure passes
 * its error through.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

internal class RewardAdxLoader(
    adConfig: AdCodeConfig
) : AdxRewardBaseLoader(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("MediationAdx reward loadAd")
        }
        val fullParams = AdLoadParamsExt().apply {
            this.params = loadParams
            this.adConfig = adCodeConfig
            this.requestId = this@RewardAdxLoader.requestId
        }
        AdLoaderManager.getInstance().loadRewardVideoAd(fullParams, RewardLoadCallback(callback))
    }

    internal class RewardLoadCallback(
        val callback: AdnAdLoaderCallback
    ): SYInnerRewardVideoAdLoaderListener {

        override fun onRewardLoadSuccess(ad: SYRewardVideoAd) {
            try {
                // The success callback takes a list, so the one reward ad is wrapped as its only
                // element.
                callback.onLoadSuccess(mutableListOf<ClientBiddingAd>(ad))
            } catch (e: Throwable) {
                // An error thrown by the callback is only logged, and no failure is reported after
                // the success.
                SdkLogger.logException(e)
            }
        }

        override fun onRewardLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }
    }
}
