/*
 * Turns an ad request result into native loader callbacks. The first item of a non-empty response
 * becomes one native ad with the loader's ad config, delivered in a one-element list. An empty
 * response, a request error or an exception while building the ad becomes a load failure.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.SYNativeAd
import com.elvazo.ltadsdk.api.internal.listener.SYInnerNativeAdLoaderListener

internal class NativeAdLoadCallback(
    private val loader: NativeAdLoader,
    private val listener: SYInnerNativeAdLoaderListener
) : AdRequest2.AdRequestCallback {

    override fun onSuccess(response: List<AdItem>) {
        try {
            // 请求广告成功，但是解析为空
            if (response.isEmpty()) {
                listener.onNativeLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
            } else {
                val adItem = response[0]
                val nativeAd = NativeAdImpl(adItem)
                nativeAd.putAdParams(loader.loadParams.adConfig)
                // A throw from the success callback is only logged, so it never also yields a
                // failure callback.
                try {
                    listener.onNativeLoadSuccess(mutableListOf<SYNativeAd>(nativeAd))
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            listener.onNativeLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onNativeLoadFail(error)
    }

}
