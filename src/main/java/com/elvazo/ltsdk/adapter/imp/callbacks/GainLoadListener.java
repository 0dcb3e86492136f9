/*
 * Load callback for the request from loadAdGain; a loaded ad goes to onSlotResult with the slot,
 * and a failure calls countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.base.interstitial.InterstitialAdListener2;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class GainLoadListener
        implements InterstitialAdListener2 {
    public final InterstitialAdapter adapter;
    /**
     * The slot this listener was built for is paired with the ad in onSlotResult.
     */
    public final LTAdSlot slot;

    public GainLoadListener(InterstitialAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(BaseInterstitialAdapter ad) {
        this.adapter.onSlotResult(this.slot, ad);
    }

    @Override
    public final void onFail(int code, String message) {
        this.adapter.countDownFail();
    }
}
