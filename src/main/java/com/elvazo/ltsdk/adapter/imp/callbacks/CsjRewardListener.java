/*
 * Links one reward video load, started by loadCsj, to the RewardVideoLoader. Success passes the
 * adapter and the stored slot to onSlotResult, and failure calls countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class CsjRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader adapter;
    public final LTAdSlot slot;

    public CsjRewardListener(RewardVideoLoader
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
        // error and msg are thrown away, so the loader only counts the failure and cannot report
        // its cause.
        adapter.countDownFail();
    }
}
