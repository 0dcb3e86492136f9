/*
 * Connects the ADX banner loader to the mediation loader callback. loadAd bundles the caller's
 * load params with this adapter's ad code config and request id, starts the banner load, and
 * passes the result on to the callback.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYBannerAd
import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.internal.AdLoadParamsExt
import com.sy.adsdk.api.internal.listener.SYInnerBannerAdLoaderListener
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

/**
 * 横幅广告适配器。
 *
 */
internal class BannerMediationAdapter(adConfig: AdCodeConfig)
    : BannerAdapterBase(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (Logger.enabled) Logger.log("MediationAdx bannerexpress loadAd")
        val adLoadParams = AdLoadParamsExt()
        adLoadParams.params = loadParams
        adLoadParams.adConfig = adCodeConfig
        adLoadParams.requestId = requestId
        AdxCore.instance.loadBannerAd(adLoadParams, object : SYInnerBannerAdLoaderListener {
            override fun onBannerLoadSuccess(ad: SYBannerAd) {
                try {
                    // The loaded banner is handed over as a one-element list of bidding ads.
                    callback.onLoadSuccess(mutableListOf<ClientBiddingAd>(ad))
                } catch (t: Throwable) {
                    Logger.logException(t)
                    // A throw from the success callback becomes a failure report with the
                    // unknown-request error, so the exception does not escape the loader listener.
                    callback.onLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
                }
            }

            override fun onBannerLoadFail(error: AdError) {
                callback.onLoadFail(error)
            }
        })
    }

}
