/*
 * Shows an interstitial ad. It caches itself in AdRegistry under a key taken by decrementing a
 * shared counter, then starts a portrait or landscape activity that gets the key as
 * "get_data_key". The orientation comes from the load parameters when they are set, otherwise from
 * the activity's current configuration. The interaction listener set before show is held here, and
 * destroy drops it once callbacks are no longer allowed.
 */
package com.sy.adsdk.internal

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import com.sy.adsdk.adx.ad.interstitial.AdxInterstitialActivity
import com.sy.adsdk.adx.ad.interstitial.AdxInterstitialLandscapeActivity
import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.SYInterstitialAd

class InterstitialAdImpl(
    source: AdSource
) : AdState(source), SYInterstitialAd {

    var interactionListener: SYInterstitialAd.AdInteractionListener? = null

    override fun setAdInteractionListener(listener: SYInterstitialAd.AdInteractionListener) {
        interactionListener = listener
    }

    override fun show(activity: Activity) {
        try {
            val key: Int
            // The lock on AdRegistry keeps taking the key and caching the ad together. If that
            // fails, the key falls back to 0 and the activity is still started.
            synchronized(AdRegistry) {
                key = try {
                    AdRegistry.requestIdCounter.decrementAndGet().also {
                        AdRegistry.adCache.put(it, this@InterstitialAdImpl)
                    }
                } catch (os: Throwable) {
                    Logger.instance.logException(os)
                    0
                }
            }
            val intent: Intent
            if (isPortrait(activity)) {
                intent = Intent(activity, AdxInterstitialActivity::class.java)
            } else {
                intent = Intent(activity, AdxInterstitialLandscapeActivity::class.java)
            }
            intent.putExtra("get_data_key", key)
            // load start
            AdEventReporter.reportLoadStart(source, interactionListener == null)
            ActivityHelper.startActivity(intent, activity)
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
    }

    /**
     * A landscape load setting always gives false. AUTO follows the current orientation, and any
     * other set value gives true. Without load params, only a landscape configuration gives false.
     * For example, AUTO with a landscape screen gives false. An exception defaults to portrait.
     */
    fun isPortrait(activity: Activity): Boolean {
        try {
            val current = activity.resources.configuration.orientation
            Logger.instance.log("orientation=$current")
            val loadParams = source.loadParams
            if (loadParams != null) {
                if (loadParams.orientation == SYAdLoadParams.AD_ORI_LANDSCAPE) {
                    return false
                }
                return loadParams.orientation != SYAdLoadParams.AD_ORI_AUTO || current != Configuration.ORIENTATION_LANDSCAPE
            }
            return current != Configuration.ORIENTATION_LANDSCAPE
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
        return true
    }

    override fun destroy() {
        try {
            super.destroy()
            // The listener is cleared only when, after super.destroy(), the base state no longer
            // allows callbacks.
            if (!isCallbackAllowed()) {
                interactionListener = null
            }
        } catch (th: Throwable) {
            Logger.instance.logException(th)
        }
    }
}
