package com.elvazo.ltadsdk.impl

/** Ends a slot's bidding when its timeout passes: the ads loaded so far compete. */
class AdnLoader(private val loader: AggBiddingLoader) : () -> Unit {
    override fun invoke() {
        loader.tryBid(true)
    }
}
