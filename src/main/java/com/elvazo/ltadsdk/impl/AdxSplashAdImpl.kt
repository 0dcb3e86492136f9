/*
 * Shows an ADX splash ad by creating one SplashAdView bound to this ad and passing it the
 * container through shouldSkip. showSplashView and showFullSplashView run the same steps. A null
 * container reports ERROR_SPLASH_CONTAINER_NULL, and the view is built once and reused on later
 * calls. A load start is then reported, and any exception is logged and reported as
 * ERROR_SPLASH_RENDER_UNKNOWN. destroy releases the view and clears the listener unless
 * checkSourceFlag holds.
 */
package com.elvazo.ltadsdk.impl

import android.view.ViewGroup

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.SYSplashAd

class AdxSplashAdImpl constructor(source: AdItem): AdState(source), SYSplashAd {


    var interactionListener: SYSplashAd.AdInteractionListener? = null
    var splashView: SplashAdView? = null


    override fun setAdInteractionListener(listener: SYSplashAd.AdInteractionListener) {
        interactionListener = listener
    }

    override fun showSplashView(container: ViewGroup?) {
        try {
            var isLog = SdkLogger.enabled
            if (isLog) {
                SdkLogger.logIfEnabled("AdxSplashAd showSplashView1 mSplashView=" + splashView)
            }

            // With a null container nothing is built or reported beyond the failure callback. If
            // no listener is set, the call just returns.
            if (container == null) {
                interactionListener?.onSplashAdShowFail(this, AdError(AdError.ERROR_SPLASH_CONTAINER_NULL))
                return
            }
            // The view is created only on the first call, so its context comes from the first
            // container passed in.
            if (splashView == null) {
                val view = SplashAdView(container.context, null, 0)
                view.adInfo = this
                view.setAd(this)
                splashView = view
            }

            isLog = SdkLogger.enabled
            if (isLog) {
                SdkLogger.logIfEnabled("AdxSplashAd showSplashView2 mSplashView=" + splashView)
            }


            AdEventReporter.reportLoadStart(source, interactionListener == null, splashView == null)

            splashView?.shouldSkip(container)

        } catch (e: Throwable) {
            SdkLogger.logException(e)
            // The failure callback is guarded separately, so an exception from the listener is
            // logged rather than thrown.
            try {
                interactionListener?.onSplashAdShowFail(this, AdError(AdError.ERROR_SPLASH_RENDER_UNKNOWN))
            } catch (e2: Throwable) {
                SdkLogger.logException(e2)
            }
        }
    }

    /**
     * Follows the same steps as showSplashView, including the same log messages.
     */
    override fun showFullSplashView(container: ViewGroup?) {
        try {
            var isLog = SdkLogger.enabled
            if (isLog) {
                SdkLogger.logIfEnabled("AdxSplashAd showSplashView1 mSplashView=" + splashView)
            }

            if (container == null) {
                interactionListener?.onSplashAdShowFail(this, AdError(AdError.ERROR_SPLASH_CONTAINER_NULL))
                return
            }
            if (splashView == null) {
                val view = SplashAdView(container.context, null, 0)
                view.adInfo = this
                view.setAd(this)
                splashView = view
            }

            isLog = SdkLogger.enabled
            if (isLog) {
                SdkLogger.logIfEnabled("AdxSplashAd showSplashView2 mSplashView=" + splashView)
            }


            AdEventReporter.reportLoadStart(source, interactionListener == null, splashView == null)

            splashView?.shouldSkip(container)

        } catch (e: Throwable) {
            SdkLogger.logException(e)
            try {
                interactionListener?.onSplashAdShowFail(this, AdError(AdError.ERROR_SPLASH_RENDER_UNKNOWN))
            } catch (e2: Throwable) {
                SdkLogger.logException(e2)
            }
        }
    }

    override fun destroy() {
        try {
            super.destroy()
            // The view is released before its reference is cleared, so a later show builds a fresh
            // one.
            splashView?.onRelease()
            splashView = null
            // The listener survives destroy when checkSourceFlag() returns true.
            if (!checkSourceFlag()) {
                this.interactionListener = null
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
