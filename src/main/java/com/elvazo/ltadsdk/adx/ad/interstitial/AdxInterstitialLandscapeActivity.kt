/*
 * Landscape variant of the interstitial screen. The base onCreate recognizes this class and
 * requests landscape. This class pins display density and scaled density to ScreenUtils2.density
 * and the font scale to 1.0, so sizes do not follow the device density or the user's font setting.
 */
package com.elvazo.ltadsdk.adx.ad.interstitial

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.ScreenUtils2

/**
 * 横屏插屏
 */
class AdxInterstitialLandscapeActivity : AdxInterstitialActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Runs after the base class calls setContentView. The metrics are patched, fontScale is
        // forced to 1.0, and both are pushed back through updateConfiguration.
        val configuration: Configuration = resources.configuration
        resources.displayMetrics.density = ScreenUtils2.density
        resources.displayMetrics.scaledDensity = ScreenUtils2.density
        SdkLogger.logIfEnabled("onContentChanged fontScale=" + configuration.fontScale + ", densityDpi = " + configuration.densityDpi + ", scaledDensity=" + resources.displayMetrics.scaledDensity + ", density=" + resources.displayMetrics.density)
        configuration.fontScale = 1.0f
        resources.updateConfiguration(configuration, resources.displayMetrics);
    }

    override fun getResources(): Resources {
        // Every call re-applies ScreenUtils2.density to the returned metrics, so lookups made
        // before or after onContentChanged see the same density.
        val resources = super.getResources()
        if (resources != null) {
            resources.displayMetrics.density = ScreenUtils2.density
            resources.displayMetrics.scaledDensity = ScreenUtils2.density
        }
        return resources
    }

    override fun finish() {
        super.finish()
    }
}
