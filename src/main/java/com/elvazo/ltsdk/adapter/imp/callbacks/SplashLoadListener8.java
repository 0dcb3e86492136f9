/*
 * Returns a splash load outcome to the BetaSlotAdapter for the slot given in the constructor. A
 * loaded adapter goes to onSlotResult and a failure to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashLoadListener8 implements SplashAdListener2 {

    public final BetaSlotAdapter adapter;
    public final LTAdSlot slot;
    public SplashLoadListener8(BetaSlotAdapter adapter, LTAdSlot slot){
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(SplashAdapter splashAdapter) {
        adapter.onSlotResult(slot, splashAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // Both error and msg are dropped; the adapter receives only a bare failure signal.
        adapter.countDownFail();
    }
}
