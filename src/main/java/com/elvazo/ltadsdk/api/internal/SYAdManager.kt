/*
 * Public entry point for loading each ad format from an SYAdLoadParams. Every listener parameter
 * is nullable and defaults to null, so a load may be started with no listener at all.
 */
package com.elvazo.ltadsdk.api.internal

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.listener.SYBannerAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYFeedExpressAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYInterstitialAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYNativeAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYRewardVideoAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYSplashAdLoaderListener

interface SYAdManager {

    fun loadSplashAd(params: SYAdLoadParams, listener: SYSplashAdLoaderListener? = null)

    fun loadBannerAd(params: SYAdLoadParams, listener: SYBannerAdLoaderListener? = null)

    fun loadInterstitialAd(
        params: SYAdLoadParams,
        listener: SYInterstitialAdLoaderListener? = null
    )

    fun loadFeedExpressAd(
        params: SYAdLoadParams,
        listener: SYFeedExpressAdLoaderListener? = null
    )

    /**
     * Takes the rewarded-video listener, matching loadRewardVideoAd in IAdxAdLoaderManager despite
     * the shorter name.
     */
    fun loadRewardAd(params: SYAdLoadParams, listener: SYRewardVideoAdLoaderListener? = null)

    fun loadNativeAd(params: SYAdLoadParams, listener: SYNativeAdLoaderListener? = null)

}
