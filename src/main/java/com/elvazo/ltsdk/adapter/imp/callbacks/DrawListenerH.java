/*
 * Feeds the draw load started in GammaSlotAdapter.loadSigMob back to its owner. On success,
 * onSlotResult gets the adapter and the slot fixed at construction.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.base.draw.DrawAdapterCallback;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class DrawListenerH implements DrawAdapterCallback {
    public final GammaSlotAdapter owner; public final LTAdSlot slot;

    public DrawListenerH(GammaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseDrawAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * Failure details stop here, because this calls only countDownFail and passes neither code nor
     * message.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
