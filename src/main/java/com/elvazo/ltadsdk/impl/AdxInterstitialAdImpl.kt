/*
 * Shows an ADX interstitial ad either as an InterstitialDialog or as a full-screen activity. show
 * reads the source's "dialog_style" extra. When that extra is true, show replaces any open dialog.
 * Otherwise it stores this object in AdCallbackRegistry.clientAds under a newly decremented id and
 * starts the portrait or landscape activity with that id, choosing the orientation through
 * isPortrait. Both paths then report a load start. destroy dismisses the dialog and drops the
 * listener unless checkSourceFlag holds.
 */
package com.elvazo.ltadsdk.impl

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration

import com.elvazo.ltadsdk.adx.ad.interstitial.AdxInterstitialActivity
import com.elvazo.ltadsdk.adx.ad.interstitial.AdxInterstitialLandscapeActivity
import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd

class AdxInterstitialAdImpl constructor(source: AdItem) : AdState(source), SYInterstitialAd {

    var dialog: InterstitialDialog? = null
    var interactionListener: SYInterstitialAd.AdInteractionListener? = null


    /**
     * A landscape option gives false. The auto option follows the activity's current orientation,
     * and any other option gives true. With no options, only a landscape activity gives false. Any
     * exception falls back to true.
     */
    fun isPortrait(activity: Activity): Boolean {
        try {
            var orientation: Int
            try {
                orientation = activity.resources.configuration.orientation
                SdkLogger.logIfEnabled("orientation=$orientation")
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                return true
            }

            val options = source.adOption
            return if (options != null) {
                if (options.orientation == SYAdLoadParams.AD_ORI_LANDSCAPE) {
                    return false
                }
                if (options.orientation == SYAdLoadParams.AD_ORI_AUTO && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return false
                }
                true
            } else {
                orientation != Configuration.ORIENTATION_LANDSCAPE
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return true
    }

    override fun destroy() {
        try {
            super.destroy()
            // The listener is kept when checkSourceFlag() returns true.
            if (!checkSourceFlag()) {
                this.interactionListener = null
            }
            dialog?.dismiss()
            dialog = null
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }


    override fun setAdInteractionListener(listener: SYInterstitialAd.AdInteractionListener) {
        interactionListener = listener
    }

    override fun show(activity: Activity) {
        try {
            var dialogStyle = false
            try {
                // A missing or non-Boolean extra, or an exception while reading it, leaves the
                // activity path chosen.
                val styleObj = source.getExtra("dialog_style")
                dialogStyle = if (styleObj is Boolean) {
                    styleObj
                } else {
                    false
                }
            } catch (e: Throwable) {
            }
            if (dialogStyle) {
                // The previous dialog is dismissed before being replaced, so it is not left on
                // screen unreferenced.
                dialog?.dismiss()

                dialog = InterstitialDialog(activity)
                dialog?.showAd(this)

            } else {
                var id = 0
                // Generating the id and storing the ad happen together under one lock on
                // AdCallbackRegistry.
                synchronized(AdCallbackRegistry) {
                    try {
                        id = AdCallbackRegistry.requestIdGenerator.decrementAndGet()
                        AdCallbackRegistry.clientAds.put(id, this)
                    } catch (e: Throwable) {
                        SdkLogger.logException(e)
                        // If registration fails, the activity still starts but receives id 0.
                        id = 0
                    }
                }

                val intent: Intent = if (isPortrait(activity)) {
                    Intent(activity, AdxInterstitialActivity::class.java)
                } else {
                    Intent(activity, AdxInterstitialLandscapeActivity::class.java)
                }
                // The activity gets only the id; the ad object is held in
                // AdCallbackRegistry.clientAds under it.
                intent.putExtra("get_data_key", id)
                SdkUtils.startActivitySafely(intent, activity)
            }
            // The report runs for both paths. Its second argument says whether no interaction
            // listener was set.
            AdEventReporter.reportLoadStart(source, interactionListener == null)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

}
