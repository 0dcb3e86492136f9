/*
 * Returns the outcome of GammaSlotAdapter.loadAdFanWei. A loaded adapter reaches onSlotResult
 * paired with the slot this listener holds.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.base.draw.DrawAdapterCallback;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class DrawListenerK implements DrawAdapterCallback {
    public final GammaSlotAdapter owner; public final LTAdSlot slot;

    public DrawListenerK(GammaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseDrawAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * On failure this invokes countDownFail alone; code and message are not kept.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
