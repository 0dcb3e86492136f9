/*
 * Bridges the mediation loader interface to the SDK's own native ad loading. loadAd packs the
 * caller's params, this loader's ad config and its request id into an AdLoadParamsExt, then passes
 * them to AdLoaderManager. The native listener's result goes to the mediation callback: a success
 * list is retyped, and a failure passes its error through unchanged.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd
import com.elvazo.ltadsdk.api.ad.SYNativeAd
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import com.elvazo.ltadsdk.api.internal.AdLoadParamsExt
import com.elvazo.ltadsdk.api.internal.listener.SYInnerNativeAdLoaderListener
import com.elvazo.ltadsdk.api.mediation.AdnAdLoaderCallback

internal class NativeAdxLoader(
    adConfig: AdCodeConfig
) : AdxNativeBaseLoader(adConfig) {

    override fun loadAd(
        loadParams: SYAdLoadParams,
        callback: AdnAdLoaderCallback
    ) {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("MediationAdx native loadAd")
        }
        val fullParams = AdLoadParamsExt().apply {
            this.params = loadParams
            this.adConfig = adCodeConfig
            this.requestId = this@NativeAdxLoader.requestId
        }
        AdLoaderManager.getInstance().loadNativeAd(fullParams, NativeLoadCallback(callback))
    }

    internal class NativeLoadCallback(
        val callback: AdnAdLoaderCallback
    ) : SYInnerNativeAdLoaderListener {

        override fun onNativeLoadSuccess(adList: List<SYNativeAd>) {
            try {
                // Copying into a new list turns List<SYNativeAd> into the
                // MutableList<ClientBiddingAd> the callback takes.
                val baseList = mutableListOf<ClientBiddingAd>()
                baseList.addAll(adList)
                callback.onLoadSuccess(baseList)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }

        override fun onNativeLoadFail(error: AdError) {
            callback.onLoadFail(error)
        }
    }
}
