/*
 * Turns a bid response into an interstitial ad for the listener. Only the first ad source is used,
 * and its tracking URL is passed to ImageLoader.track. The ad is then bound to the request's ad
 * config before delivery.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener

class InterstitialResponseHandler(private val loader: AdLoadWrapper, private val listener: SYInnerInterstitialAdLoaderListener) : BidRequest.RequestCallback {

    override fun onSuccess(adSources: MutableList<AdSource>) {
        try {
            // An empty response is reported as an empty-ad error. Any exception while building or
            // delivering the ad becomes an unknown-request failure.
            if (adSources.isEmpty()) {
                listener.onInterstitialLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }
            val adSource = adSources[0]
            val ad = InterstitialAdData(adSource)
            ImageLoader.track(AppContextHolder.appContext.provideContext(), adSource.trackingUrl(), 0, null)
            ad.bindConfig(loader.request.adConfig)
            listener.onInterstitialLoadSuccess(ad)
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onInterstitialLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onInterstitialLoadFail(error)
    }
}
