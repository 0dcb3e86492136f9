/*
 * Returns the outcome of BetaSlotAdapter.loadAdMeiShu to that loader. A loaded splash adapter goes
 * to onSlotResult with the slot this listener holds.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashListenerB implements SplashAdListener2 {
    public final BetaSlotAdapter owner; public final LTAdSlot slot;

    public SplashListenerB(BetaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(SplashAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * On failure only countDownFail runs, so the code and message are lost here.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
