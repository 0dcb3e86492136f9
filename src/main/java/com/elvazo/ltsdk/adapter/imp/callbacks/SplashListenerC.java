/*
 * Carries the splash result from BetaSlotAdapter.loadAdFanWei back to its owner. A loaded adapter
 * reaches onSlotResult together with the stored slot.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdListener2;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashListenerC implements SplashAdListener2 {
    public final BetaSlotAdapter owner; public final LTAdSlot slot;

    public SplashListenerC(BetaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(SplashAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * Both failure arguments are ignored, and the owner sees a single countDownFail call.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
