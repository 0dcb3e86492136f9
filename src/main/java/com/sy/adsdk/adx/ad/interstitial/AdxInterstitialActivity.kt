/*
 * Shows an interstitial ad in its own activity. onCreate reads an integer key from the launching
 * intent, looks the ad up in AdRegistry.ads, removes that entry, and hands the ad to an
 * InterstitialImageAdView that fills a transparent, edge-to-edge window. The view's close callback
 * ends the activity, finish plays the exit animation, and onDestroy releases the view. Orientation
 * is chosen by subclass type. Any throwable during setup is logged and the activity finishes.
 */
package com.sy.adsdk.adx.ad.interstitial

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.sy.adsdk.R
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.SYInterstitialAd
import com.sy.adsdk.internal.AdRegistry
import com.sy.adsdk.internal.InterstitialAdImpl
import com.sy.adsdk.internal.InterstitialImageAdView
import com.sy.adsdk.internal.Logger

/**
 * 插屏广告的展示页面
 */
open class AdxInterstitialActivity : Activity() {

    /**
     * Kept so onDestroy can release it; it is null again after destruction.
     */
    var interstitialView: InterstitialImageAdView? = null

    override fun finish() {
        super.finish()
        // An enter animation of 0 gives the screen being returned to no motion, while this one
        // leaves with the SDK's exit animation.
        overridePendingTransition(0, R.anim.syad_activitydialog_exit_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Skipped on API 26 (O), the same level at which setRequestedOrientation below drops
            // requests.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // The landscape subclass forces landscape; this class and any other subclass force
                // portrait.
                if (this is AdxInterstitialLandscapeActivity) { // 横屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            super.onCreate(savedInstanceState)
            // -1 is the default when the extra is absent, so a launch without a key closes at
            // once.
            val dataKey: Int = intent.getIntExtra("get_data_key", -1)
            if (dataKey == -1) {
                finish()
                return
            }
            var adData: SYInterstitialAd? = null
            try {
                // A failed lookup or cast is logged and leaves adData null, which the next check
                // turns into finish.
                adData = AdRegistry.ads.get(dataKey) as SYInterstitialAd?
            } catch (t: Throwable) {
                Logger.log(t)
            }

            // Only an InterstitialAdImpl is shown; null or any other SYInterstitialAd closes the
            // activity.
            if (adData !is InterstitialAdImpl) {
                finish()
                return
            }
            try {
                // The entry is dropped once the ad has been taken, so the registry does not keep
                // holding it.
                AdRegistry.ads.remove(dataKey)
            } catch (t: Throwable) {
                Logger.log(t)
            }

            interstitialView = InterstitialImageAdView(this)
            Logger.log("interstitialView = $interstitialView")
            if (interstitialView == null) {
                val error = AdError(
                    AdError.ERROR_INTERSTITIAL_RENDER_TEMP_NO_SUPPORT
                )
                try {
                    adData.interactionListener?.onInterstitialAdRenderFail(adData, error)
                } catch (t: Throwable) {
                    Logger.log(t)
                }
                this.finish()
                return
            }

            // Turns off the default enter transition for this launch.
            overridePendingTransition(0, 0)

            interstitialView?.apply {
                // Closing from the ad view goes through finish, so the exit animation applies
                // there too.
                onCloseCallback = {
                    this@AdxInterstitialActivity.finish()
                }
            }

            setContentView(interstitialView)
            interstitialView?.setData(adData)

            // 沉浸式布局状态栏
            with(window) {
                val sdkVersion = Build.VERSION.SDK_INT
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
                // Lets the content draw under the now transparent status and navigation bars.
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                if (sdkVersion >= Build.VERSION_CODES.R) {
                    // On API 30 and above, also stops the window from fitting content inside the
                    // system-bar insets.
                    setDecorFitsSystemWindows(false)
                }
                setBackgroundDrawableResource(android.R.color.transparent)
                // NOT_TOUCH_MODAL passes touches outside this window to windows behind it, and
                // WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
                addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            }
            val lp = window.attributes
            window.attributes = lp.apply {
                // Brightness follows the system setting; reassigning attributes is what applies
                // the change.
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }

        } catch (t: Throwable) {
            // Setup failures are logged and the activity closes; an exception thrown by finish
            // itself is swallowed.
            Logger.log(t)
            try {
                finish()
            } catch (e: Exception) {
            }

        }
    }


    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            // On API 26 every orientation request is dropped with a log, and any exception from
            // the platform call is swallowed.
            if (Build.VERSION.SDK_INT == 26) {
                Logger.log("8.0 透明activity不支持设置Orientation")
                return
            }
            super.setRequestedOrientation(requestedOrientation)
        } catch (t: Throwable) {

        }
    }

    /**
     * Empty, so the back key cannot dismiss the ad; only the view's close callback or a setup
     * failure ends it.
     */
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            interstitialView?.onReleased()
            interstitialView = null
        } catch (t: Throwable) {
            Logger.log(t)
        }
    }
}
