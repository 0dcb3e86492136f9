/*
 * Adapts interstitial ad loading to the mediation loader interface. loadAd packs the caller's
 * params, this loader's ad code config and its request id into an AdLoadParamsExt and hands it to
 * AdxCore. A private listener then relays the result to the mediation callback.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYInterstitialAd
import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.internal.AdLoadParamsExt
import com.sy.adsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

class InterstitialMediationAdapter(adConfig: AdCodeConfig) : FeedAdLoaderBase(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (Logger.enabled) {
            Logger.log("MediationAdx interstitial loadAd")
        }
        val internalLoadParams = AdLoadParamsExt()
        internalLoadParams.params = loadParams
        internalLoadParams.adConfig = adCodeConfig
        internalLoadParams.requestId = mRequestId
        AdxCore.instance.loadInterstitialAd(internalLoadParams, InterstitialLoadCallback(callback))
    }

    private class InterstitialLoadCallback(val callback: AdnAdLoaderCallback) : SYInnerInterstitialAdLoaderListener {

        override fun onInterstitialLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }

        override fun onInterstitialLoadSuccess(ad: SYInterstitialAd) {
            try {
                // The single interstitial is wrapped in a one-item list. If delivery throws, the
                // callback is then sent an unknown-request failure.
                callback.onLoadSuccess(mutableListOf<ClientBiddingAd>(ad))
            } catch (t: Throwable) {
                Logger.logException(t)
                callback.onLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
            }
        }
    }

}
