/*
 * Carries a reward video load outcome for one slot back to its RewardVideoLoader. loadAdMeiShu
 * wires this listener in as adCallback before starting that load.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class AdMeiShuRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader impl;
    public final LTAdSlot slot;

    public AdMeiShuRewardListener(RewardVideoLoader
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
        // The error details are discarded, so the loader only counts that a failure happened and
        // cannot tell one failure from another.
        impl.countDownFail();
    }
}
