/*
 * Feeds ad network load results back into an AggBiddingLoader. On success it adds the ads to the
 * loader's cache, and on failure it stores the error. Both paths count the reply in responseCount
 * and then call tryBid(false), so the loader rechecks after each reply.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

class AdnLoaderCallbackImpl(val adnLoader: AggBiddingLoader) : AdnAdLoaderCallback{
    override fun onLoadSuccess(ad: ClientBiddingAd) {
        // Wraps the single ad in a list so both success overloads share one path.
        onLoadSuccess(mutableListOf(ad))
    }

    override fun onLoadSuccess(ads: List<ClientBiddingAd>) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabledTagged(adnLoader.logTag, "adn广告加载成功")
        }
        adnLoader.responseCount.incrementAndGet()
        adnLoader.cache.addAds(ads)
        adnLoader.tryBid(false)
    }

    override fun onLoadFail(error: AdError) {
        SdkLogger.logIfEnabledTagged(adnLoader.logTag, "adn广告加载失败, error=$error")
        adnLoader.adError = error
        adnLoader.responseCount.incrementAndGet()
        adnLoader.tryBid(false)
    }

}
