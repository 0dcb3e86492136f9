/*
 * Reports a splash load outcome to the BetaSlotAdapter that created it. The loaded adapter and the
 * constructor's slot go to onSlotResult, and failures go to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashLoadListener6 implements SplashAdListener2 {
    public final BetaSlotAdapter adapter;
    public final LTAdSlot slot;

    public SplashLoadListener6(BetaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(SplashAdapter splashAdapter) {
        adapter.onSlotResult(slot, splashAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // Failure detail ends here, because countDownFail is called without the code or the
        // message.
        adapter.countDownFail();
    }
}
