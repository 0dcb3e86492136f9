/*
 * Returns the outcome of the reward video load begun in loadSigMob to the RewardVideoLoader.
 * Success is paired with the slot in onSlotResult, and failure calls countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SigMobRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader impl;
    public final LTAdSlot slot;

    public SigMobRewardListener(RewardVideoLoader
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
        // The code and message are not forwarded, so countDownFail carries no detail about the
        // failure.
        impl.countDownFail();
    }
}
