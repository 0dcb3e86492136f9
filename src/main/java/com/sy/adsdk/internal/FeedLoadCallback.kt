/*
 * Turns a bid response into a feed load result: only the first ad source is used, wrapped with the
 * loader's ad config and delivered as a one-item list. An empty response fails with the empty-ad
 * error, and request errors are passed on unchanged.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.SYFeedExpressAd
import com.sy.adsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener

class FeedLoadCallback(
    private val loader: FeedExtLoader,
    private val listener: SYInnerFeedExpressAdLoaderListener,
) : BidRequest.RequestCallback {
    override fun onSuccess(response: List<AdSource>) {
        try {
            if (response.isEmpty()) {
                listener.onFeedLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
            } else {
                val adSource = response[0]
                val ad = FeedExpressAdImpl(adSource)
                ad.putConfigParams(loader.adnLoader.getAdConfig())
                listener.onFeedLoadSuccess(mutableListOf<SYFeedExpressAd>(ad))
            }
        } catch (e: Throwable) {
            // Also reached if the listener's success handler throws, so the listener then gets a
            // failure after the success.
            logger.logException(e)
            listener.onFeedLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onFeedLoadFail(error)
    }

}
