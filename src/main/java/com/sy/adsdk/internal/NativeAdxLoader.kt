/*
 * Adapts the core native ad loader to the mediation loader interface. loadAd packs the caller's
 * params, this loader's ad config and its request id into an AdLoadParamsExt and hands it to
 * AdxCore. The nested adapter converts native success and failure into AdnAdLoaderCallback calls.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYNativeAd
import com.sy.adsdk.api.internal.AdCodeConfig
import com.sy.adsdk.api.internal.AdLoadParamsExt
import com.sy.adsdk.api.internal.listener.SYInnerNativeAdLoaderListener
import com.sy.adsdk.api.mediation.AdnAdLoaderCallback

/**
 * 原生广告适配器加载器，对 AdxCore Native 加载进行适配。
 */
class NativeAdxLoader(adConfig: AdCodeConfig) : AdCodeLoaderBase(adConfig) {

    override fun loadAd(loadParams: SYAdLoadParams, callback: AdnAdLoaderCallback) {
        if (Logger.enabled)
            Logger.instance.log("MediationAdx native loadAd")
        val adLoadParams = AdLoadParamsExt()
        adLoadParams.setParams(loadParams)
        adLoadParams.setAdConfig(adCodeConfig)
        adLoadParams.setRequestId(mRequestId)
        AdxCore.getInstance().loadNativeAd(adLoadParams, NativeLoadCallbackAdapter(callback))
    }

    private class NativeLoadCallbackAdapter(private val callback: AdnAdLoaderCallback) : SYInnerNativeAdLoaderListener {
        override fun onNativeLoadFail(error: AdError) = callback.onLoadFail(error)

        /**
         * The native ads are copied into a ClientBiddingAd list, and an empty list is passed on as
         * empty. Any exception here becomes an ERROR_REQUEST_UNKNOWN load failure.
         */
        override fun onNativeLoadSuccess(adList: List<SYNativeAd>) {
            try {
                val clientList = ArrayList<ClientBiddingAd>()
                clientList.addAll(adList as Iterable<SYNativeAd>)
                callback.onLoadSuccess(clientList)
            } catch (e: Throwable) {
                Logger.instance.logException(e)
                callback.onLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
            }
        }
    }
}
