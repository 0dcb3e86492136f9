/*
 * Adapts an ad request callback to the native loader listener. onSuccess wraps only the first
 * returned source in a MediationNativeAd that carries the loader's ad config. An empty list or any
 * exception reports a failure, and onError passes the error through unchanged.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.SYNativeAd
import com.sy.adsdk.api.internal.listener.SYInnerNativeAdLoaderListener

class NativeAdLoadAdapter(
    private val loader: ExtAdLoader,
    private val listener: SYInnerNativeAdLoaderListener
) : AdRequester.AdLoadCallback {
    override fun onSuccess(response: List<AdSource>) {
        try {
            if (response.isEmpty()) {
                listener.onNativeLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }

            val adSource = response[0]
            val ad =
                MediationNativeAd(adSource)
            ad.putConfigParams(loader.request.adConfig)

            listener.onNativeLoadSuccess(mutableListOf<SYNativeAd>(ad as SYNativeAd))
        } catch (e: Throwable) {
            Logger.logException(e)
            listener.onNativeLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onNativeLoadFail(error)
    }
}
