package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYBannerAd
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd
import com.elvazo.ltadsdk.api.ad.SYNativeAd
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd
import com.elvazo.ltadsdk.api.ad.SYSplashAd
import com.elvazo.ltadsdk.api.internal.SYAdManager
import com.elvazo.ltadsdk.api.listener.SYBannerAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYFeedExpressAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYInterstitialAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYNativeAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYRewardVideoAdLoaderListener
import com.elvazo.ltadsdk.api.listener.SYSplashAdLoaderListener

/**
 * The SDK's own ad manager, used while no plugin offers one: each load runs the slot's bidding
 * (MediationSlotLoader, one per slot and ad type) and hands the winner or the error to the
 * listener. Ad types: 1 feed express, 2 splash, 3 banner, 4 interstitial, 5 reward video, 6 native.
 */
class DefaultAdManager : SYAdManager {

    private fun load(params: SYAdLoadParams, adType: Int, onAd: (ClientBiddingAd) -> Unit, onFail: (AdError) -> Unit) {
        val loader = slotLoaders.getOrPut("${adType}_${params.slotId}") { MediationSlotLoader(params.slotId) }
        loader.loadAd(AppContextHolder.getAppContext(), params, adType, object : LoadCallback {
            override fun onAdLoaded(ad: ClientBiddingAd) {
                try {
                    onAd(ad)
                } catch (e: ClassCastException) {
                    onFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
                }
            }

            override fun onError(error: AdError) = onFail(error)
        })
    }

    override fun loadSplashAd(params: SYAdLoadParams, listener: SYSplashAdLoaderListener?) {
        load(params, 2, { listener?.onSplashLoadSuccess(it as SYSplashAd) }, { listener?.onSplashLoadFail(it) })
    }

    override fun loadBannerAd(params: SYAdLoadParams, listener: SYBannerAdLoaderListener?) {
        load(params, 3, { listener?.onBannerLoadSuccess(it as SYBannerAd) }, { listener?.onBannerLoadFail(it) })
    }

    override fun loadInterstitialAd(params: SYAdLoadParams, listener: SYInterstitialAdLoaderListener?) {
        load(params, 4, { listener?.onInterstitialLoadSuccess(it as SYInterstitialAd) }, { listener?.onInterstitialLoadFail(it) })
    }

    override fun loadFeedExpressAd(params: SYAdLoadParams, listener: SYFeedExpressAdLoaderListener?) {
        load(params, 1, { listener?.onFeedLoadSuccess(listOf(it as SYFeedExpressAd)) }, { listener?.onFeedLoadFail(it) })
    }

    override fun loadRewardAd(params: SYAdLoadParams, listener: SYRewardVideoAdLoaderListener?) {
        load(params, 5, { listener?.onRewardLoadSuccess(it as SYRewardVideoAd) }, { listener?.onRewardLoadFail(it) })
    }

    override fun loadNativeAd(params: SYAdLoadParams, listener: SYNativeAdLoaderListener?) {
        load(params, 6, { listener?.onNativeLoadSuccess(listOf(it as SYNativeAd)) }, { listener?.onNativeLoadFail(it) })
    }

    companion object {
        private val slotLoaders = java.util.concurrent.ConcurrentHashMap<String, MediationSlotLoader>()
    }
}
