/*
 * Adapts an AdRequest2 result into SYInnerRewardVideoAdLoaderListener calls. An empty response
 * fails with ERROR_REQUEST_AD_EMPTY. Otherwise the first item is wrapped as a RewardVideoAdImpl
 * carrying the loader's ad config. Request errors are forwarded unchanged.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener

/**
 * 激励视频广告加载响应处理器
 *
 * 处理激励视频广告请求的成功和失败回调
 */
class RewardVideoResponseHandler(
    val loader: RewardVideoLoader,
    private val listener: SYInnerRewardVideoAdLoaderListener
) : AdRequest2.AdRequestCallback {

    override fun onSuccess(response: List<AdItem>) {
        try {
            if (response.isEmpty()) {
                listener.onRewardLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                return
            }
            // Only the first item is used; any further items are ignored.
            val adItem = response[0]
            val rewardVideoAd = RewardVideoAdImpl(adItem).apply {
                putAdParams(loader.loadParams.adConfig)
            }
            // Preload data is only logged here and not otherwise acted on.
            if (adItem.preloadData != null) {
                SdkLogger.logIfEnabled("预加载激励视频")
            }
            // The inner catch keeps a throw from the listener's success handler from reaching the
            // outer catch and causing a second, failure callback.
            try {
                listener.onRewardLoadSuccess(rewardVideoAd)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            // Any failure while building the ad is reported as ERROR_REQUEST_UNKNOWN.
            listener.onRewardLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onRewardLoadFail(error)
    }
}
