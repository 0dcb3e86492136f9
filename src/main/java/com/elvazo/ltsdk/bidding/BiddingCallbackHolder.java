/*
 * Carries the BiddingListener to the slot adapters; the BiddingManager argument is accepted but
 * not stored.
 */
package com.elvazo.ltsdk.bidding;

import com.elvazo.ltsdk.bidding.interfaces.BiddingListener;

public final class BiddingCallbackHolder {
    public final BiddingListener listener;

    public BiddingCallbackHolder(BiddingManager cxt, BiddingListener listener) {
        this.listener = listener;
    }

}
