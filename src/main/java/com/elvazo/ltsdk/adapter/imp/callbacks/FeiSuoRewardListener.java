/*
 * Carries the result of the reward video load begun in loadFeiSuo back to its RewardVideoLoader.
 * onSlotResult takes a success together with the stored slot, and countDownFail takes a failure.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class FeiSuoRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader adapter;
    public final LTAdSlot slot;

    public FeiSuoRewardListener(RewardVideoLoader
                                         impl,LTAdSlot slot){
        this.adapter = impl;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter rewardVideoAdapter) {
        adapter.onSlotResult(slot, rewardVideoAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The error details are lost at this point, because countDownFail receives no arguments
        // from this listener.
        adapter.countDownFail();
    }
}
