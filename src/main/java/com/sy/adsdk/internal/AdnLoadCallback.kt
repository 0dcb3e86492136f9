/*
 * Forwards an ad network's load result to its owning AdnLoader. Each success or failure raises the
 * owner's response count and calls tryBid(false). Successes first add their ads to the owner's
 * cache, and failures first record the error in mLastError.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

class AdnLoadCallback(val owner: AdnLoader) : AdnAdLoaderCallback {
    override fun onLoadSuccess(ads: List<ClientBiddingAd>) {
        if (Logger.enabled) {
            Logger.logTagged(owner.mTag, "adn广告加载成功")
        }
        owner.mBiddingResponseCount.incrementAndGet()
        owner.cache.addAds(ads)
        owner.tryBid(false)
    }

    override fun onLoadFail(error: AdError) {
        Logger.logTagged(owner.mTag, "adn广告加载失败, error=$error")
        // mLastError is set before the count rises, so tryBid already sees it.
        owner.mLastError = error
        owner.mBiddingResponseCount.incrementAndGet()
        owner.tryBid(false)
    }

    /**
     * Wraps the single ad in a list, so it follows the same counting and caching path as a batch.
     */
    override fun onLoadSuccess(ad: ClientBiddingAd) {
        onLoadSuccess(mutableListOf(ad))
    }
}
