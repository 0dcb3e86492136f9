package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.AdError
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd

/** The outcome of one slot load: the ad that won the bidding, or the error. */
interface LoadCallback {
    fun onAdLoaded(ad: ClientBiddingAd)

    fun onError(error: AdError)
}
