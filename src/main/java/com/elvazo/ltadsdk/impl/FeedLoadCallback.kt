/*
 * Converts an ad request result into a feed load outcome. The first item becomes one
 * FeedExpressAdImpl that carries the request's ad config, and any later items are dropped. An
 * empty list or any exception is reported as a failure.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd
import com.elvazo.ltadsdk.api.internal.listener.SYInnerFeedExpressAdLoaderListener

/**
 * feed的响应
 */
internal class FeedLoadCallback(
    private val loader: FeedAdxRequest,
    private val listener: SYInnerFeedExpressAdLoaderListener
) : AdRequest2.AdRequestCallback {

    override fun onSuccess(response: List<AdItem>) {
        try {
            if (response.isNotEmpty()) {
                val item = response[0]
                val ad = FeedExpressAdImpl(item).apply {
                    this.putAdParams(loader.loadParams.adConfig)
                }
                // Its own catch means an exception thrown inside the success handler is only
                // logged, so a failure callback never follows a success.
                try {
                    listener.onFeedLoadSuccess(mutableListOf<SYFeedExpressAd>(ad))
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            } else {
                listener.onFeedLoadFail(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            listener.onFeedLoadFail(AdError(AdError.ERROR_REQUEST_UNKNOWN))
        }
    }

    override fun onError(error: AdError) {
        listener.onFeedLoadFail(error)
    }
}
