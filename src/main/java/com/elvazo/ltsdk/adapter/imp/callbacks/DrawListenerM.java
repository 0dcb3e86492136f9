/*
 * Carries the result of GammaSlotAdapter.loadQingYun back to its owner. A loaded adapter is passed
 * to onSlotResult together with the captured slot.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.base.draw.DrawAdapterCallback;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class DrawListenerM implements DrawAdapterCallback {
    public final GammaSlotAdapter owner; public final LTAdSlot slot;

    public DrawListenerM(GammaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseDrawAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * The code and message go nowhere, because only countDownFail is called on the owner.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
