/*
 * Passes the outcome of the reward video load started by loadLiteAd to the RewardVideoLoader.
 * Success goes to onSlotResult with the constructor's slot, and failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * 奖励
 */

public final class LiteAdRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader adapter;
    public final LTAdSlot slot;

    public LiteAdRewardListener(RewardVideoLoader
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
        // The error code and message are discarded; the loader is told only that this load did not
        // produce an adapter.
        adapter.countDownFail();
    }
}
