/*
 * Connects the mediation loader contract to the SDK's own splash loading. loadAd packs the
 * caller's parameters, this loader's ad code config and its request id into an AdLoadParamsExt for
 * AdLoaderManager. SplashLoadListener then turns the splash result back into the mediation
 * callback.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYSplashAd
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.listener.SYInnerSplashAdLoaderListener
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

class SplashAdLoader(adConfig: AdCodeConfig) : BaseAdLoader2(adConfig) {

    class SplashLoadListener(private val callback: AdnAdLoaderCallback) :
            SYInnerSplashAdLoaderListener {
        /**
         * Errors pass through unchanged.
         */
        override fun onSplashLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }

        override fun onSplashLoadSuccess(ad: SYSplashAd) {
            try {
                // The ad is cast to ClientBiddingAd and wrapped in a one-element list. If the cast
                // or the callback throws, the error is only logged and onLoadFail is not called.
                callback.onLoadSuccess(mutableListOf(ad as ClientBiddingAd))
            } catch (throwable: Throwable) {
                SdkLogger.logException(throwable)
            }

        }
    }

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("MediationAdx splash loadAd")
        }
        val adLoadParamsExt = AdLoadParamsExt()
        adLoadParamsExt.params = loadParams
        adLoadParamsExt.adConfig = adCodeConfig
        // adCodeConfig and requestId are supplied by the inherited loader state.
        adLoadParamsExt.requestId = requestId
        AdLoaderManager.getInstance().loadSplashAd(adLoadParamsExt, SplashLoadListener(callback))
    }
}
