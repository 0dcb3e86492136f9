/*
 * Turns an ad request result into an AdxSplashAdImpl built from the first item, posts an
 * SdkInitAction for it, and hands it to the splash listener, or reports a load failure.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.listener.SYInnerSplashAdLoaderListener

internal class SplashLoadCallback(
    @JvmField val adWrapperSource: SplashLoader,
    @JvmField val listener: SYInnerSplashAdLoaderListener
) : AdRequest2.AdRequestCallback {
    /**
     * Only the first bean is used. An empty list reports ERROR_REQUEST_AD_EMPTY. A null first
     * bean, or any throw before the success listener, reports ERROR_REQUEST_UNKNOWN.
     */
    override fun onSuccess(beans: List<AdItem>) {
        try {
            if (beans.isEmpty()) {
                listener.onSplashLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }

            val bean = beans.get(0)
            val impl = AdxSplashAdImpl(bean!!)
            // Passes a null callback, so nothing here reacts to the image result.
            ImageLoader.load(AppContextHolder.getAppContext(), bean.imageUrl(), 0, null)
            // Fills getExt from the loader's ad config before the listener sees the ad.
            impl.putAdParams(adWrapperSource.loadParams.adConfig)

            val context = AppContextHolder.getAppContext()
            // Without an app context the init action is skipped, but the load still reports
            // success.
            if (context != null) {
                TaskScheduler.postOnMain(SdkInitAction(impl, context))
            }

            // A throw from the success listener is only logged, so it never becomes a second,
            // failure callback.
            try {
                listener.onSplashLoadSuccess(impl)
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            listener.onSplashLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onSplashLoadFail(error)
    }
}
