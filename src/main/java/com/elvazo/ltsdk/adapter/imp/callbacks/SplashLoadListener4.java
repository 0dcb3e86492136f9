/*
 * Connects one splash load to the BetaSlotAdapter. The loaded adapter is paired with the stored
 * slot in onSlotResult, and failures are reported through countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashLoadListener4 implements SplashAdListener2 {
    public final BetaSlotAdapter adapter;
    public final LTAdSlot slot;

    public SplashLoadListener4(BetaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(SplashAdapter splashAdapter) {
        adapter.onSlotResult(slot, splashAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The error code and message are dropped here and are not kept anywhere on this listener.
        adapter.countDownFail();
    }
}
