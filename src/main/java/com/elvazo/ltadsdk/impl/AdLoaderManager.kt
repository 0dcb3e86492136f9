package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdInitConfig

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.IAdxAdLoaderManager
import com.elvazo.ltadsdk.api.internal.listener.SYInnerBannerAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerInterstitialAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerNativeAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerRewardVideoAdLoaderListener
import com.elvazo.ltadsdk.api.internal.listener.SYInnerSplashAdLoaderListener

/**
 * 广告加载器管理器，对外提供各类广告类型的异步请求入口。
 */
class AdLoaderManager : IAdxAdLoaderManager {
    companion object {
        @Volatile
        var isInited = false

        @Volatile
        var initConfig: SYAdInitConfig? = null

        private val instanceHolder: AdLoaderManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdLoaderManager() }

        @JvmStatic
        fun getInstance(): AdLoaderManager = instanceHolder
    }

    /**
     * 加载 Banner 广告。
     * @param params 加载参数
     * @param listener Banner 加载监听
     */
    override fun loadBannerAd(params: AdLoadParamsExt, listener: SYInnerBannerAdLoaderListener) {
        // Only failures thrown while building or starting the request are caught here; they are
        // logged and reported once as ERROR_REQUEST_UNKNOWN.
        try {
            val adLoadRequest = NativeAdLoadParams(params)
            val initConfig = AdLoaderManager.initConfig!!
            // The request id is read from the wrapped params, and the listener adapter receives
            // the same wrapper.
            AdRequest2(initConfig, adLoadRequest.loadParams)
                .setRequestId(adLoadRequest.loadParams.requestId)
                .requestAd(BannerLoadForwarder(adLoadRequest, listener))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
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
            val feedExtLoader = FeedAdxRequest(params)
            val initConfig = AdLoaderManager.initConfig!!
            AdRequest2(initConfig, feedExtLoader.loadParams)
                .setRequestId(feedExtLoader.loadParams.requestId)
                .requestAd(FeedLoadCallback(feedExtLoader, listener))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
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
            val adLoadWrapper = InterstitialLoader(params)
            val initConfig = AdLoaderManager.initConfig!!
            AdRequest2(initConfig, adLoadWrapper.loadParams)
                .setRequestId(adLoadWrapper.loadParams.requestId)
                .requestAd(InterstitialLoadCallback(adLoadWrapper, listener))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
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
            val extLoader = NativeAdLoader(params)
            val initConfig = AdLoaderManager.initConfig!!
            AdRequest2(initConfig, extLoader.loadParams)
                .setRequestId(extLoader.loadParams.requestId)
                .requestAd(NativeAdLoadCallback(extLoader, listener))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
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
            val rewardLoadParams = RewardVideoLoader(params)
            val initConfig = AdLoaderManager.initConfig!!
            AdRequest2(initConfig, rewardLoadParams.loadParams)
                .setRequestId(rewardLoadParams.loadParams.requestId)
                .requestAd(RewardVideoResponseHandler(rewardLoadParams, listener))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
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
            val adLoadRequest = SplashLoader(params)
            val initConfig = AdLoaderManager.initConfig!!
            AdRequest2(initConfig, adLoadRequest.loadParams)
                .setRequestId(adLoadRequest.loadParams.requestId)
                .requestAd(SplashLoadCallback(adLoadRequest, listener))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            listener.onSplashLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }
}
