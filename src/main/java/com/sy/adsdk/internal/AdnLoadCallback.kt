package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

class AdnLoadCallback(val owner: AdnLoader) : AdnAdLoaderCallback {
    override fun onLoadSuccess(ads: List<ClientBiddingAd>) {
        if (SdkLogger.debug) {
            SdkLogger.log(owner.logTag, "adn广告加载成功")
        }
        // Every response is counted, success or failure, so tryBid can tell when all have arrived.
        owner.responseCount.incrementAndGet()
        owner.cache.addAds(ads)
        owner.tryBid(false)
    }

    override fun onLoadFail(error: AdError) {
        SdkLogger.log(owner.logTag, "adn广告加载失败, error=$error")
        // lastError is set before the count rises, so tryBid already sees it.
        owner.lastError = error
        owner.responseCount.incrementAndGet()
        owner.tryBid(false)
    }

    /**
     * A single ad goes through the list path.
     */
    override fun onLoadSuccess(ad: ClientBiddingAd) {
        onLoadSuccess(mutableListOf(ad))
    }
}
