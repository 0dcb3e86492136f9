/*
 * Adapts feed express ad loading to the mediation loader interface. loadAd packs the caller's
 * params, this loader's ad code config and its request id into an AdLoadParamsExt and passes it to
 * AdxCore. A private listener then relays the outcome to the mediation callback.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYFeedExpressAd
import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.internal.AdLoadParamsExt
import com.sy.adsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

class FeedExpressMediationAdapter(adConfig: AdCodeConfig) : BaseAdLoader(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (Logger.enabled) {
            Logger.instance.log("MediationAdx feedexpress loadAd")
        }
        val internalLoadParams = AdLoadParamsExt()
        internalLoadParams.params = loadParams
        internalLoadParams.adConfig = adCodeConfig
        internalLoadParams.requestId = mRequestId
        AdxCore.instance.loadFeedExpressAd(internalLoadParams, FeedExpressLoadCallback(callback))
    }

    private class FeedExpressLoadCallback(val callback: AdnAdLoaderCallback) : SYInnerFeedExpressAdLoaderListener {

        override fun onFeedLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }

        override fun onFeedLoadSuccess(adList: List<SYFeedExpressAd>) {
            try {
                // The feed ads are copied into a ClientBiddingAd list for the mediation callback.
                // If anything here throws, including onLoadSuccess itself, the same callback is
                // then sent an unknown-request failure.
                val result = ArrayList<ClientBiddingAd>()
                result.addAll(adList)
                callback.onLoadSuccess(result)
            } catch (t: Throwable) {
                Logger.instance.logException(t)
                callback.onLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
            }
        }
    }
}
