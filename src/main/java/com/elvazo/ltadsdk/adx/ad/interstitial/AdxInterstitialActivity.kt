/*
 * Shows an interstitial ad in a full-screen, transparent Activity. The launching intent carries an
 * int under "get_data_key". onCreate uses it to fetch the ad from AdCallbackRegistry.clientAds,
 * removes the entry and hands the ad to an InterstitialImageView, whose close callback finishes
 * the activity. Orientation is locked to portrait, or to landscape for
 * AdxInterstitialLandscapeActivity, except on Android 8.0, where both onCreate and
 * setRequestedOrientation skip it. Any setup failure is logged and closes the screen, onDestroy
 * releases the view, and back presses do nothing.
 */
package com.elvazo.ltadsdk.adx.ad.interstitial

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd
import com.elvazo.ltadsdk.impl.AdCallbackRegistry
import com.elvazo.ltadsdk.impl.AdxInterstitialAdImpl
import com.elvazo.ltadsdk.impl.InterstitialImageView
import com.elvazo.ltadsdk.impl.SdkLogger

open class AdxInterstitialActivity : Activity() {
    private var interstitialView: InterstitialImageView? = null
    /**
     * Closes with the SDK exit animation and no entering animation. The landscape subclass
     * inherits this.
     */
    open override fun finish() {
        super.finish()
        this.overridePendingTransition(
            0,
            R.anim.ltad_activitydialog_exit_anim
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            //Android 8.0透明Activity SetRequestedOrientation
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                // The type check picks the orientation: the landscape subclass gets
                // SCREEN_ORIENTATION_LANDSCAPE, and this class or any other subclass gets
                // portrait.
                if (this !is AdxInterstitialLandscapeActivity) {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            super.onCreate(savedInstanceState)
            // -1 marks a missing extra, so a launch without a key closes at once.
            val imageKey: Int = this.intent.getIntExtra("get_data_key", -1)
            if (imageKey == -1) {
                this.finish()
                return
            }
            // A lookup that throws, including a value that is not an SYInterstitialAd, is logged
            // and treated like a missing ad.
            val clientAd: SYInterstitialAd? = try {
                AdCallbackRegistry.clientAds.get(imageKey) as SYInterstitialAd?
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                null
            }
            // Only an AdxInterstitialAdImpl can be rendered. Any other SYInterstitialAd closes the
            // screen just like a missing one.
            val ad = clientAd as? AdxInterstitialAdImpl?
            if (ad == null) {
                this.finish()
                return
            }
            try {
                // The entry is removed only once a usable ad was found. After that, a second
                // launch with the same key takes the missing-ad path and finishes.
                AdCallbackRegistry.clientAds.remove(imageKey)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
            this.interstitialView = InterstitialImageView(this, null)
            SdkLogger.logIfEnabled("interstitialView = " + this.interstitialView)
            if (this.interstitialView == null) {
                val error = AdError(AdError.ERROR_INTERSTITIAL_RENDER_TEMP_NO_SUPPORT)
                try {
                    ad.interactionListener?.onInterstitialAdRenderFail(ad, error)
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
                this.finish()
                return
            }
            // Zero resources turn off the enter animation for this screen.
            this.overridePendingTransition(0, 0)
            // The close callback is wired before the view is shown and bound, so a close from the
            // view at any point finishes the activity.
            interstitialView?.onCloseCallback = { finish() }
            this.setContentView(this.interstitialView)
            interstitialView?.setData(ad)
            val window: Window = this.window
            val sdkVersion = Build.VERSION.SDK_INT
            // 设置沉浸式状态栏
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)
            val decorView = window.decorView
            // 设置系统栏与应用内容重叠显示
            val uiOptions =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = uiOptions
            if (sdkVersion >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            }

            window.setBackgroundDrawableResource(android.R.color.transparent)
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach windows behind it, and
            // FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as ACTION_OUTSIDE.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            val layoutParams = getWindow().getAttributes()
            layoutParams.screenBrightness =
                -1f //可以设置背景屏幕亮度，自定义，android默认根据系统亮度自动调整
            getWindow().setAttributes(layoutParams)

        } catch (e: Throwable) {
            // Covers every step above, super.onCreate included. The error is logged and the screen
            // closed, and a failure of finish itself is swallowed.
            SdkLogger.logException(e)
            try {
                this.finish()
            } catch (e2: Exception) {
            }
        }
    }

    public override fun onDestroy() {
        try {
            // The base teardown runs first. Then the view releases its resources and the field is
            // dropped, with any throw only logged.
            super.onDestroy()
            this.interstitialView?.onRelease()
            this.interstitialView = null
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    /**
     * Left empty so the back key cannot dismiss the ad.
     */
    override fun onBackPressed() {
    }

    /**
     * Guards every orientation request, not only the one in onCreate. On API 26 the request is
     * dropped with a log line, and any exception from the platform call is ignored.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            //Android 8.0透明Activity SetRequestedOrientation
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                SdkLogger.logIfEnabled("8.0 透明activity不支持设置Orientation")
                return
            }
            super.setRequestedOrientation(requestedOrientation)
        } catch (ignored: Throwable) {
        }
    }
}
