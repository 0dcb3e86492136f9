/*
 * Relays the result of a reward video load started by loadBLK back to its RewardVideoLoader. A
 * loaded adapter is paired with the slot, and failures go to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BlkRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader adapter;
    public final LTAdSlot slot;
    public BlkRewardListener(RewardVideoLoader adapter,LTAdSlot slot){
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter rewardVideoAdapter) {
        adapter.onSlotResult(slot, rewardVideoAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The failure's code and message stay here; the loader receives only a signal without
        // arguments.
        adapter.countDownFail();
    }
}
