/*
 * Connects the mediation loader interface to reward video loading in AdxCore. loadAd packs the
 * caller's params, this adapter's ad config and its request id into an AdLoadParamsExt. It hands
 * that to AdxCore with a RewardLoaderListener, which turns the reward callbacks back into
 * AdnAdLoaderCallback calls.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYRewardVideoAd
import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.internal.AdLoadParamsExt
import com.sy.adsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

class MediationAdxRewardLoader(adConfig: AdCodeConfig) : BaseMediationAdapter(adConfig) {
    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (SdkLogger.debug) {
            SdkLogger.log("MediationAdx reward loadAd")
        }
        val params = AdLoadParamsExt()
        params.params = loadParams
        params.adConfig = adCodeConfig
        // adCodeConfig and requestId come from BaseMediationAdapter.
        params.requestId = requestId
        AdxCore.getInstance().loadRewardVideoAd(params, RewardLoaderListener(callback))
    }

    /**
     * Passes failures through unchanged and turns a success into a one-element list.
     */
    class RewardLoaderListener(val callback: AdnAdLoaderCallback) : SYInnerRewardVideoAdLoaderListener {
        override fun onRewardLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }

        override fun onRewardLoadSuccess(ad: SYRewardVideoAd) {
            // If the success handler throws, the same callback then gets onLoadFail with
            // ERROR_REQUEST_UNKNOWN. It can therefore see both a success and a failure for one
            // load.
            runCatching {
                callback.onLoadSuccess(mutableListOf<ClientBiddingAd>(ad))
            }.onFailure {
                SdkLogger.log(it)
                callback.onLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
            }
        }
    }
}
