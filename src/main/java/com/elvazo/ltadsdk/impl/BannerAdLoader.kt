/*
 * Bridges one mediation banner request to AdLoaderManager and turns the outcome into
 * AdnAdLoaderCallback calls. loadAd packs the caller's parameters, this loader's ad code config
 * and its request id into an AdLoadParamsExt. A failure is forwarded unchanged. A loaded
 * SYBannerAd is wrapped as a one-element ClientBiddingAd list.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYBannerAd
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.listener.SYInnerBannerAdLoaderListener
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

/**
 * Banner广告中介加载器
 *
 * 处理Banner广告中介(ADN)的广告请求和加载回调
 */
class BannerAdLoader(adConfig: AdCodeConfig) : BaseMediationAdLoader(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("MediationAdx bannerexpress loadAd")
        }
        val loadParamsExt = AdLoadParamsExt().apply {
            params = loadParams
            adConfig = adCodeConfig
            // The label is needed because inside apply a bare requestId would resolve to the
            // AdLoadParamsExt's own property, not the loader's.
            requestId = this@BannerAdLoader.requestId
        }
        AdLoaderManager.getInstance().loadBannerAd(loadParamsExt, object : SYInnerBannerAdLoaderListener {
            override fun onBannerLoadFail(error: AdError) {
                callback.onLoadFail(error)
            }

            override fun onBannerLoadSuccess(ad: SYBannerAd) {
                // A throw from the success callback is caught and logged here, so it does not
                // propagate back into AdLoaderManager.
                try {
                    val ads = ArrayList<ClientBiddingAd>().apply {
                        add(ad)
                    }
                    callback.onLoadSuccess(ads)
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
        })
    }
}
