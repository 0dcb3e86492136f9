/*
 * Delivers the outcome of the reward video load begun in loadTuiAAd to the RewardVideoLoader. A
 * loaded adapter goes to onSlotResult with the stored slot, and a failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class TuiAAdRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader impl;
    public final LTAdSlot slot;

    public TuiAAdRewardListener(RewardVideoLoader
                                        impl,LTAdSlot slot){
        this.impl = impl;
        this.slot =  slot;
    }

    @Override
    public final void onAdLoaded(com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter rewardVideoAdapter) {
        impl.onSlotResult(slot, rewardVideoAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // error and msg are ignored; countDownFail gets no information about why the load failed.
        impl.countDownFail();
    }
}
