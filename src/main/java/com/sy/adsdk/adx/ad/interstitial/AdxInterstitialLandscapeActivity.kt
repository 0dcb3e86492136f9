/*
 * Landscape variant of the interstitial activity; the base onCreate selects landscape orientation
 * by checking for this type. Each read of resources pins density and scaled density to
 * DisplayConstants.density. Once content is set, fontScale is also reset to 1, so layout and text
 * sizes do not follow the device's density or font-size settings.
 */
package com.sy.adsdk.adx.ad.interstitial

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import com.sy.adsdk.internal.DisplayConstants
import com.sy.adsdk.internal.Logger

//横屏物料
class AdxInterstitialLandscapeActivity : AdxInterstitialActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun finish() {
        super.finish()
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.let {
            it.displayMetrics.density = DisplayConstants.density
            // Scaled density is given the same value as density, so sp sizes match dp sizes
            // whatever the user's font scale.
            it.displayMetrics.scaledDensity = DisplayConstants.density
        }
        return resources
    }

    override fun onContentChanged() {
        super.onContentChanged()
        var config = resources.configuration
        resources.displayMetrics.density = DisplayConstants.density
        resources.displayMetrics.scaledDensity = DisplayConstants.density
        Logger.log(
            "onContentChanged fontScale=" + config.fontScale + ", densityDpi = " + config.densityDpi + ", " +
                    "scaledDensity=" + resources.displayMetrics.scaledDensity + ", density=" + resources.displayMetrics.density
        )
        config.fontScale = 1f
        // Pushes fontScale 1 together with the pinned metrics into the resources.
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
