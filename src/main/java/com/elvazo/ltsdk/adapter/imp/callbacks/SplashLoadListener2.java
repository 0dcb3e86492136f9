/*
 * Passes a splash load result, tagged with the stored slot, to the BetaSlotAdapter. Success goes
 * through onSlotResult and failure through countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashLoadListener2 implements SplashAdListener2 {
    public final BetaSlotAdapter adapter;
    public final LTAdSlot slot;

    public SplashLoadListener2(BetaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(SplashAdapter splashAdapter) {
        adapter.onSlotResult(slot, splashAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The failure code and reason go nowhere; only a signal without arguments reaches the
        // adapter.
        adapter.countDownFail();
    }
}
