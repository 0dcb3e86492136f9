/*
 * Bridges the draw loader from GammaSlotAdapter.loadAdMeiShu to its owner. On success it calls
 * onSlotResult with the adapter and the slot captured when this listener was built.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.base.draw.DrawAdapterCallback;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class DrawListenerJ implements DrawAdapterCallback {
    public final GammaSlotAdapter owner; public final LTAdSlot slot;

    public DrawListenerJ(GammaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseDrawAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * The code and message are dropped, and only countDownFail tells the owner that the load
     * failed.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
