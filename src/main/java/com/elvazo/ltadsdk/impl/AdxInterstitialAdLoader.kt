/*
 * Interstitial loader for the Adx source. loadAd packs the caller's parameters, the inherited ad
 * code config and the request ID into one AdLoadParamsExt and hands it to the shared
 * AdLoaderManager. The nested listener turns the interstitial result back into the generic
 * AdnAdLoaderCallback.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

internal class AdxInterstitialAdLoader(adConfig: AdCodeConfig):InterstitialAdLoaderBase(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("MediationAdx interstitial loadAd");
        val paramsExt = AdLoadParamsExt()
        paramsExt.params = loadParams
        paramsExt.adConfig = adCodeConfig
        paramsExt.requestId = requestId
        AdLoaderManager.getInstance().loadInterstitialAd(paramsExt,AdxInterstitialListener(callback))
    }

    class AdxInterstitialListener(private val callback:AdnAdLoaderCallback):SYInnerInterstitialAdLoaderListener{
        override fun onInterstitialLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }
        override fun onInterstitialLoadSuccess(ad: SYInterstitialAd) {
            try {
                // The single ad is wrapped in a one-element list. A throw from this callback is
                // logged here, whereas a throw from onLoadFail above reaches the caller.
                callback.onLoadSuccess(mutableListOf<ClientBiddingAd>(ad))
            }catch (e:Throwable){
                SdkLogger.logException(e)
            }
        }

    }
}
