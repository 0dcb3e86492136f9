/*
 * Connects the splash loader started in BetaSlotAdapter.loadAdGain to its owner. On success it
 * calls onSlotResult with the slot captured at construction.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashListenerA implements SplashAdListener2 {
    public final BetaSlotAdapter owner; public final LTAdSlot slot;

    public SplashListenerA(BetaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(SplashAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * Code and message are dropped; the owner is told of the failure only through countDownFail.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
