/*
 * Routes the splash load begun in BetaSlotAdapter.loadTaku. A successful result is passed to
 * onSlotResult with the slot fixed when this listener was made.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashListenerD implements SplashAdListener2 {
    public final BetaSlotAdapter owner; public final LTAdSlot slot;

    public SplashListenerD(BetaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(SplashAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * The failure's code and message are not forwarded; countDownFail is the only thing called.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
