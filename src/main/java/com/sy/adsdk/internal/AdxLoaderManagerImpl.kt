package com.sy.adsdk.internal

import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.AdLoadParamsExt
import com.sy.adsdk.api.internal.IAdxAdLoaderManager
import com.sy.adsdk.api.internal.listener.SYInnerBannerAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerNativeAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener
import com.sy.adsdk.api.internal.listener.SYInnerSplashAdLoaderListener

/**
 * 广告加载器管理器，对外提供各类广告类型的异步请求入口。
 */
class AdxLoaderManagerImpl : IAdxAdLoaderManager {
    /**
     * 加载 Banner 广告。
     * @param params 加载参数
     * @param listener Banner 加载监听
     */
    override fun loadBannerAd(params: AdLoadParamsExt, listener: SYInnerBannerAdLoaderListener) {
        // Only failures thrown while building or starting the request are caught here; they are
        // logged and reported once as ERROR_REQUEST_UNKNOWN.
        try {
            val adLoadRequest = AdLoadRequest2(params)
            val initConfig = AdxCore.getInitConfig()
            // The request id is read from the wrapped params, and the listener adapter receives
            // the same wrapper.
            BidRequest(initConfig, adLoadRequest.params)
                .setRequestId(adLoadRequest.params.getRequestId())
                .load(BannerLoadAdapter(adLoadRequest, listener))
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onBannerLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    /**
     * 加载信息流模板广告。
     * @param params 加载参数
     * @param listener 模板广告加载监听
     */
    override fun loadFeedExpressAd(params: AdLoadParamsExt, listener: SYInnerFeedExpressAdLoaderListener) {
        // Same flow as banner; failures thrown here reach the listener through onFeedLoadFail.
        try {
            val feedExtLoader = FeedExtLoader(params)
            val initConfig = AdxCore.getInitConfig()
            BidRequest(initConfig, feedExtLoader.params)
                .setRequestId(feedExtLoader.params.getRequestId())
                .load(FeedLoadCallback(feedExtLoader, listener))
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onFeedLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    /**
     * 加载插屏广告。
     * @param params 加载参数
     * @param listener 插屏广告加载监听
     */
    override fun loadInterstitialAd(params: AdLoadParamsExt, listener: SYInnerInterstitialAdLoaderListener) {
        // Same flow as banner; failures thrown here reach the listener through
        // onInterstitialLoadFail.
        try {
            val adLoadWrapper = AdLoadWrapper(params)
            val initConfig = AdxCore.getInitConfig()
            BidRequest(initConfig, adLoadWrapper.params)
                .setRequestId(adLoadWrapper.params.getRequestId())
                .load(InterstitialResponseHandler(adLoadWrapper, listener))
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onInterstitialLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    /**
     * 加载原生广告。
     * @param params 加载参数
     * @param listener 原生广告加载监听
     */
    override fun loadNativeAd(params: AdLoadParamsExt, listener: SYInnerNativeAdLoaderListener) {
        // Same flow as banner; failures thrown here reach the listener through onNativeLoadFail.
        try {
            val extLoader = ExtAdLoader(params)
            val initConfig = AdxCore.getInitConfig()
            BidRequest(initConfig, extLoader.params)
                .setRequestId(extLoader.params.getRequestId())
                .load(NativeAdLoadAdapter(extLoader, listener))
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onNativeLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    /**
     * 加载激励视频广告。
     * @param params 加载参数
     * @param listener 激励视频加载监听
     */
    override fun loadRewardVideoAd(params: AdLoadParamsExt, listener: SYInnerRewardVideoAdLoaderListener) {
        // Same flow as banner; failures thrown here reach the listener through onRewardLoadFail.
        try {
            val rewardLoadParams = RewardVideoLoadParams(params)
            val initConfig = AdxCore.getInitConfig()
            BidRequest(initConfig, rewardLoadParams.params)
                .setRequestId(rewardLoadParams.params.getRequestId())
                .load(RewardVideoLoadAdapter(rewardLoadParams, listener))
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onRewardLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    /**
     * 加载开屏广告。
     * @param params 加载参数
     * @param listener 开屏广告加载监听
     */
    override fun loadSplashAd(params: AdLoadParamsExt, listener: SYInnerSplashAdLoaderListener) {
        // Same flow as banner; failures thrown here reach the listener through onSplashLoadFail.
        try {
            val adLoadRequest = AdLoadRequest(params)
            val initConfig = AdxCore.getInitConfig()
            BidRequest(initConfig, adLoadRequest.params)
                .setRequestId(adLoadRequest.params.getRequestId())
                .load(SplashLoadCallback(adLoadRequest, listener))
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            listener.onSplashLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }
}
