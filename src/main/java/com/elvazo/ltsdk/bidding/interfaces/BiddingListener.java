package com.elvazo.ltsdk.bidding.interfaces;

import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

/**
 * Outcome of one mediated load: the winning ad, or the failure.
 */
public interface BiddingListener {
    void success(LTBaseAd ad);

    void fail(int code, String message);
}
