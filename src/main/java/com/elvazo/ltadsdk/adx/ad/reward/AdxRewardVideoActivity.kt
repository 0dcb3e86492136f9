/*
 * Shows a reward video ad full screen using the same handoff as the interstitial screen. The int
 * extra "get_data_key" selects an entry in AdCallbackRegistry.clientAds, which must be a
 * RewardVideoAdImpl; the entry is then removed and the ad given to an AdxRewardVideoView whose
 * close callback finishes the activity. Unlike the interstitial, super.onCreate runs outside the
 * try, orientation is left alone, the status bar is tinted and the view is padded below it.
 * onDestroy releases the view.
 */
package com.elvazo.ltadsdk.adx.ad.reward

import android.app.Activity
import android.os.Bundle
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd
import com.elvazo.ltadsdk.impl.AdxRewardVideoView
import com.elvazo.ltadsdk.impl.AdCallbackRegistry
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.RewardVideoAdImpl
import com.elvazo.ltadsdk.impl.WindowUtils
import com.elvazo.ltadsdk.impl.ScreenUtils2

/**
 * 激励视频
 */
class AdxRewardVideoActivity : Activity() {
    private var rewardView: AdxRewardVideoView? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val imageKey = this.intent.getIntExtra("get_data_key", -1)
            if (imageKey == -1) {
                this.finish()
                return
            }

            // A lookup that throws, including a value that is not an SYRewardVideoAd, is logged
            // and treated as missing. Any other SYRewardVideoAd type also finishes the screen
            // below.
            val clientAd: SYRewardVideoAd? = try {
                AdCallbackRegistry.clientAds.get(imageKey) as SYRewardVideoAd?
            } catch (e: Throwable) {
                SdkLogger.logException(e)
                null
            }
            val ad = clientAd as? RewardVideoAdImpl?
            if (ad == null) {
                this.finish()
                return
            }

            // Runs before the registry entry is removed. If it throws, the outer catch finishes
            // the screen and the entry stays in the registry.
            WindowUtils.setStatusBarColor(
                this.window,
                resources.getColor(R.color.ltad_color_half_transparent),
                1f
            )

            try {
                AdCallbackRegistry.clientAds.remove(imageKey)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }

            // The ad is bound and the close callback set before the view becomes the content.
            this.rewardView = AdxRewardVideoView(this, null)
            this.rewardView?.setData(ad)
            this.rewardView?.onCloseCallback = {
                finish()
            }
            // Top padding equal to the status bar height keeps the video content below the
            // half-transparent bar.
            this.rewardView?.setPadding(
                0,
                ScreenUtils2.getStatusBarHeight(this),
                0,
                0
            )
            this.setContentView(
                this.rewardView
            )
        } catch (e: Throwable) {
            // Any setup failure is logged and the screen closed. A failure of finish itself is
            // swallowed.
            SdkLogger.logException(e)
            try {
                this.finish()
            } catch (e2: Exception) {
            }
        }
    }

    public override fun onDestroy() {
        try {
            // The base teardown runs first, then the view is released and dropped, with any throw
            // only logged.
            super.onDestroy()
            this.rewardView?.onRelease()

            this.rewardView = null
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
