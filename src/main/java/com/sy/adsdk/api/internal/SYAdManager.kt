/*
 * Declares the public entry points for requesting six ad formats, each taking SYAdLoadParams and
 * an optional listener for that format. The listener defaults to null, so a caller can request an
 * ad without receiving load results.
 */
package com.sy.adsdk.api.internal

import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.listener.SYBannerAdLoaderListener
import com.sy.adsdk.api.listener.SYFeedExpressAdLoaderListener
import com.sy.adsdk.api.listener.SYInterstitialAdLoaderListener
import com.sy.adsdk.api.listener.SYNativeAdLoaderListener
import com.sy.adsdk.api.listener.SYRewardVideoAdLoaderListener
import com.sy.adsdk.api.listener.SYSplashAdLoaderListener

/**
 * Unlike IAdxAdLoaderManager, no method here has a default body, so every implementation must
 * define all six.
 */
interface SYAdManager {

    /**
     * 请求开屏广告
     */
    fun loadSplashAd(params: SYAdLoadParams, listener: SYSplashAdLoaderListener? = null)

    /**
     * 请求信息流（模板）广告
     */
    fun loadFeedExpressAd(params: SYAdLoadParams, listener: SYFeedExpressAdLoaderListener? = null)

    /**
     * 请求激励视频广告
     */
    fun loadRewardAd(params: SYAdLoadParams, listener: SYRewardVideoAdLoaderListener? = null)

    /**
     * 请求多类型广告[自渲染]
     */
    fun loadNativeAd(params: SYAdLoadParams, listener: SYNativeAdLoaderListener? = null)

    /**
     * 请求插屏
     */
    fun loadInterstitialAd(params: SYAdLoadParams, listener: SYInterstitialAdLoaderListener? = null)

    /**
     * 请求横幅
     */
    fun loadBannerAd(params: SYAdLoadParams, listener: SYBannerAdLoaderListener? = null)
}
