/*
 * Delivers the outcome of the reward video load started by loadFangGe to the RewardVideoLoader. A
 * loaded adapter goes to onSlotResult with the slot, and a failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class FangGeRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader impl;
    public final LTAdSlot slot;
    public FangGeRewardListener(RewardVideoLoader
                                        impl,LTAdSlot slot){
        this.impl = impl;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter rewardVideoAdapter) {
        impl.onSlotResult(slot, rewardVideoAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // Neither the code nor the message is forwarded; only the occurrence of a failure is
        // passed on.
        impl.countDownFail();
    }
}
