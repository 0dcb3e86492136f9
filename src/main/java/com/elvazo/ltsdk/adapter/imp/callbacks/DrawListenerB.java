/*
 * Returns the result of the draw loader started in GammaSlotAdapter.loadFeiSuo. A loaded adapter
 * goes to onSlotResult, paired with the slot fixed when this listener was built.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.base.draw.DrawAdapterCallback;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class DrawListenerB implements DrawAdapterCallback {
    public final GammaSlotAdapter owner; public final LTAdSlot slot;

    public DrawListenerB(GammaSlotAdapter owner, LTAdSlot slot) { this.owner = owner; this.slot = slot; }

    @Override public final void onAdLoaded(BaseDrawAdapter adapter) { owner.onSlotResult(slot, adapter); }
    /**
     * Any failure, whatever its code, ends in countDownFail on the owner; the message is not kept
     * anywhere.
     */
    @Override public final void onFail(int code, String message) { owner.countDownFail();
    }
}
