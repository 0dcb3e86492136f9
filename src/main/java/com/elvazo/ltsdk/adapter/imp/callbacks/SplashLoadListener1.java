/*
 * Forwards a splash load outcome for the slot given at construction to the BetaSlotAdapter. A
 * loaded splash adapter goes to onSlotResult, and a failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashLoadListener1 implements SplashAdListener2 {
    public final BetaSlotAdapter adapter;
    public final LTAdSlot slot;

    public SplashLoadListener1(BetaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(SplashAdapter splashAdapter) {
        adapter.onSlotResult(slot, splashAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // error and msg are discarded; the adapter is told only that this load failed.
        adapter.countDownFail();
    }
}
