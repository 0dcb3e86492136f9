/*
 * Adapts a banner request callback to the banner listener, turning the first returned item into a
 * BannerAd2 with the loader's ad config; an empty response, a request error or an exception
 * becomes a load failure.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.listener.SYInnerBannerAdLoaderListener

class BannerLoadForwarder(
    val adLoader: NativeAdLoadParams,
    val listener: SYInnerBannerAdLoaderListener
) : AdRequest2.AdRequestCallback {

    override fun onSuccess(response: List<AdItem>) {
        try {
            // Only response[0] is used, and any later items are ignored.
            if (response.isEmpty()) {
                listener.onBannerLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }
            val bean = response[0]
            val banner = BannerAd2(bean).apply {
                putAdParams(adLoader.loadParams.adConfig)
            }
            // An exception thrown by the listener's success handler is only logged, so it never
            // reaches the outer catch or causes a second, failure callback.
            try {
                listener.onBannerLoadSuccess(banner)
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            listener.onBannerLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onBannerLoadFail(error)
    }
}
