/*
 * Connects a mediation request for feed express ads to AdLoaderManager. loadAd packs the load
 * params, this loader's ad config and its request id into an AdLoadParamsExt. The nested adapter
 * turns the manager's listener callbacks back into AdnAdLoaderCallback calls, passing failures
 * straight through.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

class FeedExpressMediationLoader(adConfig: AdCodeConfig) : NativeAdLoaderBase(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("MediationAdx feedexpress loadAd")
        val ext = AdLoadParamsExt()
        ext.params = loadParams
        ext.adConfig = adCodeConfig
        ext.requestId = requestId
        AdLoaderManager.getInstance().loadFeedExpressAd(ext, FeedExpressCallbackAdapter(callback))
    }

    /**
     * addAll into a MutableList<ClientBiddingAd> compiles only because SYFeedExpressAd is a
     * subtype of ClientBiddingAd.
     */
    class FeedExpressCallbackAdapter(private val callback: AdnAdLoaderCallback) : SYInnerFeedExpressAdLoaderListener {
        override fun onFeedLoadFail(error: AdError) { callback.onLoadFail(error) }
        /**
         * An exception from the copy or from onLoadSuccess is only logged, and onLoadFail is not
         * called in that case.
         */
        override fun onFeedLoadSuccess(adList: List<SYFeedExpressAd>) {
            // Copies the feed ads into a ClientBiddingAd list.
            try { val list = mutableListOf<ClientBiddingAd>(); list.addAll(adList); callback.onLoadSuccess(list) } catch (t: Throwable) { SdkLogger.logException(t) }
        }
    }
}
