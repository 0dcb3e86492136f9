/*
 * Reports the result of one interstitial load to its InterstitialAdapter owner. A loaded
 * BaseInterstitialAdapter goes to onSlotResult together with the slot given at construction.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.base.interstitial.InterstitialAdListener2;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class InterstitialListenerA implements InterstitialAdListener2 {
    public final InterstitialAdapter owner; public final LTAdSlot slot;

    public InterstitialListenerA(InterstitialAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseInterstitialAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * Failures arrive with a code and a message, but only countDownFail is called, so neither
     * value reaches the owner.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
