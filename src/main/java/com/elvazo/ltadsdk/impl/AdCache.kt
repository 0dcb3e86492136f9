package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.api.ad.ClientBiddingAd

/**
 * The ads of one slot's bidding round: the loaded ads, the winner picked from them, and the
 * reusable winners kept until they are used.
 */
interface AdCache {
    fun addAds(list: List<ClientBiddingAd>)

    fun pickWinner(): ClientBiddingAd?

    fun put(ad: ClientBiddingAd?)

    fun updateReuse(ad: ClientBiddingAd?, used: Boolean)
}
