/*
 * Shows a reward video ad. onCreate looks the ad up in AdRegistry.ads by the intent's integer key,
 * removes the entry, tints the status bar, and sets a RewardVideoView as content, padded below the
 * status bar. The view's close callback finishes the activity, and onDestroy releases the view. A
 * missing key, a missing entry or an ad that is not a RewardVideoAdImpl closes the activity at
 * once, and any setup failure is logged before finishing.
 */
package com.sy.adsdk.adx.ad.reward

import android.app.Activity
import android.os.Bundle
import com.sy.adsdk.R
import com.sy.adsdk.api.ad.SYRewardVideoAd
import com.sy.adsdk.internal.AdRegistry
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.RewardVideoAdImpl
import com.sy.adsdk.internal.RewardVideoView
import com.sy.adsdk.internal.WindowUtils

/**
 * 激励视频广告的默认页面实现
 */
class AdxRewardVideoActivity : Activity() {
    private var rewardView: RewardVideoView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val dataKey = intent.getIntExtra("get_data_key", -1)
            if (dataKey == -1) {
                finish()
                return
            }

            var adData: SYRewardVideoAd? = null
            try {
                // A failed lookup or cast is logged and leaves adData null, so the type check
                // below finishes the activity.
                adData = AdRegistry.ads.get(dataKey) as SYRewardVideoAd?
            } catch (t: Throwable) {
                Logger.log(t)
            }

            if (adData !is RewardVideoAdImpl) {
                finish()
                return
            }
            // Runs only after the ad has passed the type check.
            WindowUtils.setStatusBarColor(
                window,
                resources.getColor(R.color.syad_color_half_transparent),
                1f
            )

            try {
                AdRegistry.ads.remove(dataKey)
            } catch (t: Throwable) {
                Logger.log(t)
            }


            rewardView = RewardVideoView(this)
            rewardView?.setData(adData)
            rewardView?.onCloseCallback = {
                this@AdxRewardVideoActivity.finish()
            }
            // Top padding equals the status bar height, so the video content starts below the
            // tinted bar.
            rewardView?.setPadding(0, WindowUtils.getStatusBarHeight(this), 0, 0)
            setContentView(rewardView)
        } catch (t: Throwable) {
            Logger.log(t)
            try {
                // An exception thrown by finish is swallowed.
                finish()
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // Called after super.onDestroy; any exception is logged.
            rewardView?.onReleased()
            rewardView = null
        } catch (t: Throwable) {
            Logger.log(t)
        }
    }
}
