/*
 * Defines the internal loader for six ad formats, each taking an AdLoadParamsExt and a listener
 * for that format. Every method has an empty default body, so an implementation overrides only the
 * formats it supports. A call for any other format returns without notifying the listener.
 */
package com.sy.adsdk.api.internal

import com.sy.adsdk.api.internal.listener.SYInnerBannerAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerNativeAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerSplashAdLoaderListener

/**
 * Unlike SYAdManager, the listeners here are non-null, and params come wrapped with the ad config
 * and request id.
 */
interface IAdxAdLoaderManager {
    /**
     * 请求开屏广告
     */
    fun loadSplashAd(params: AdLoadParamsExt, listener: SYInnerSplashAdLoaderListener) {

    }

    /**
     * 请求模板信息流广告
     */
    fun loadFeedExpressAd(params: AdLoadParamsExt, listener: SYInnerFeedExpressAdLoaderListener) {

    }

    /**
     * 请求激励视频广告
     */
    fun loadRewardVideoAd(params: AdLoadParamsExt, listener: SYInnerRewardVideoAdLoaderListener) {

    }

    /**
     * 请求多类型广告[自渲染]
     */
    fun loadNativeAd(params: AdLoadParamsExt, listener: SYInnerNativeAdLoaderListener) {

    }

    /**
     * 请求插屏
     */
    fun loadInterstitialAd(params: AdLoadParamsExt, listener: SYInnerInterstitialAdLoaderListener) {

    }
    /**
     * 请求横幅
     */
    fun loadBannerAd(params: AdLoadParamsExt, listener: SYInnerBannerAdLoaderListener) {

    }
}
