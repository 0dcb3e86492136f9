/*
 * Sends the result of the reward video load begun in loadQingYun back to the RewardVideoLoader. A
 * loaded adapter is tied to the stored slot through onSlotResult, and failures go to
 * countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * 频青云奖励
 */

public final class QingYunRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader adapter;
    public final LTAdSlot slot;

    public QingYunRewardListener(RewardVideoLoader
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
        // error and msg are ignored, so no failure reason reaches the loader from this path.
        adapter.countDownFail();
    }
}
