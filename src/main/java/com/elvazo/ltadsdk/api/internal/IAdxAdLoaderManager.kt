/*
 * Loaders for each ad format. Each one takes an AdLoadParamsExt rather than the public
 * SYAdLoadParams, so the AdCodeConfig and request id travel with the load, plus an inner listener
 * for that format. Every method has an empty default body, so an implementation overrides only the
 * formats it supports. Calling a format it does not override does nothing and never reaches the
 * listener.
 */
package com.elvazo.ltadsdk.api.internal

import com.elvazo.ltadsdk.api.internal.listener.SYInnerBannerAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerNativeAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerSplashAdLoaderListener

interface IAdxAdLoaderManager {
    fun loadSplashAd(params: AdLoadParamsExt, listener: SYInnerSplashAdLoaderListener) {
    }

    fun loadBannerAd(params: AdLoadParamsExt, listener: SYInnerBannerAdLoaderListener) {
    }

    fun loadInterstitialAd(params: AdLoadParamsExt, listener: SYInnerInterstitialAdLoaderListener) {
    }

    fun loadFeedExpressAd(
        params: AdLoadParamsExt,
        listener: SYInnerFeedExpressAdLoaderListener
    ) {
    }

    /**
     * Named loadRewardVideoAd here, while the public SYAdManager counterpart is loadRewardAd.
     */
    fun loadRewardVideoAd(params: AdLoadParamsExt, listener: SYInnerRewardVideoAdLoaderListener) {
    }

    fun loadNativeAd(params: AdLoadParamsExt, listener: SYInnerNativeAdLoaderListener) {
    }

}
