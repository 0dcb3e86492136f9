/*
 * Turns an ad request result into an AdxInterstitialAdImpl built from the first item and hands it
 * to the interstitial listener, or reports a load failure.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener

internal class InterstitialLoadCallback(
    @JvmField val adWrapperSource: InterstitialLoader,
    @JvmField val listener: SYInnerInterstitialAdLoaderListener
) : AdRequest2.AdRequestCallback {
    /**
     * Only the first bean is used. An empty list reports ERROR_REQUEST_AD_EMPTY. A null first
     * bean, or any throw before the success listener, reports ERROR_REQUEST_UNKNOWN.
     */
    override fun onSuccess(beans: List<AdItem>) {
        try {
            if (beans.isEmpty()) {
                listener.onInterstitialLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }

            val bean = beans.get(0)
            val impl = AdxInterstitialAdImpl(bean!!)
            // Passes a null callback, so nothing here reacts to the image result.
            ImageLoader.load(AppContextHolder.getAppContext(), bean.imageUrl(), 0, null)
            // Fills getExt from the loader's ad config before the listener sees the ad.
            impl.putAdParams(adWrapperSource.loadParams.adConfig)
            // A throw from the success listener is only logged, so it never becomes a second,
            // failure callback.
            try {
                listener.onInterstitialLoadSuccess(impl)
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            listener.onInterstitialLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    /**
     * Request errors are forwarded unchanged.
     */
    override fun onError(error: AdError) {
        listener.onInterstitialLoadFail(error)
    }
}
