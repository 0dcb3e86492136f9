/*
 * Passes the outcome of one reward video load to the RewardVideoLoader. A loaded adapter goes to
 * onSlotResult, together with the slot fixed at construction, and a failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * 奖励
 */

public final class AdGainRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader adapter;
    public final LTAdSlot slot;

    public AdGainRewardListener(RewardVideoLoader
                                        impl,LTAdSlot slot){
        this.adapter = impl;
        this.slot =  slot;
    }

    @Override
    public final void onAdLoaded(com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter rewardVideoAdapter) {
        adapter.onSlotResult(slot, rewardVideoAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The error and msg values stop here; countDownFail receives neither the code nor the
        // reason.
        adapter.countDownFail();
    }
}
