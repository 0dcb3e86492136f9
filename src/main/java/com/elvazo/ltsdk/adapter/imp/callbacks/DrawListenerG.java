/*
 * Routes the outcome of the draw loader from GammaSlotAdapter.loadFangGe. A loaded adapter goes to
 * onSlotResult with the slot this listener keeps.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.base.draw.DrawAdapterCallback;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class DrawListenerG implements DrawAdapterCallback {
    public final GammaSlotAdapter owner; public final LTAdSlot slot;

    public DrawListenerG(GammaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseDrawAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * The code and message are not forwarded; the owner's countDownFail is the only call made on
     * failure.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
