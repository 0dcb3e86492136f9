/*
 * Adapts the bidding request's callback to the banner loader listener. A non-empty result is
 * wrapped as a banner and reported as a success. An empty list fails with ERROR_REQUEST_AD_EMPTY,
 * other errors pass through unchanged, and any throwable is logged and reported as
 * ERROR_REQUEST_UNKNOWN.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.listener.SYInnerBannerAdLoaderListener

class BannerLoadAdapter(
    private val loadContext: AdLoadRequest2,
    private val listener: SYInnerBannerAdLoaderListener
) : BiddingRequest.Callback {

    override fun onSuccess(adSourceList: MutableList<AdSource>) {
        try {
            if (adSourceList.isEmpty()) {
                // 加载成功，但是广告源为空
                listener.onBannerLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }
            // Only the first ad source is used. If the listener's success call throws, the catch
            // still runs, so a failure can follow a success.
            val adSource = adSourceList[0]
            val bannerAd = BannerAdImpl(adSource)
            bannerAd.putConfigParams(loadContext.getLoadParams().getAdConfig())
            listener.onBannerLoadSuccess(bannerAd)
        } catch (th: Throwable) {
            Logger.logException(th)
            listener.onBannerLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onBannerLoadFail(error)
    }
}
