/*
 * Bridges one splash load callback to the BetaSlotAdapter, tying the result to the slot saved at
 * construction. Success calls onSlotResult and failure calls countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashLoadListener7 implements SplashAdListener2 {
    public final BetaSlotAdapter adapter;
    public final LTAdSlot slot;

    public SplashLoadListener7(BetaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(SplashAdapter splashAdapter) {
        adapter.onSlotResult(slot, splashAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The error arguments are discarded, so failures from this listener all look the same to
        // the adapter.
        adapter.countDownFail();
    }
}
