/*
 * Relays a reward video load result for one slot back to the RewardVideoLoader that created it.
 * loadAdFanWei assigns this listener as the adapter's adCallback before it calls load.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class AdFanWeiRewardListener implements RewardVideoAdListener {

    public final RewardVideoLoader impl;
    public final LTAdSlot slot;

    public AdFanWeiRewardListener(RewardVideoLoader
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
        // Both the error code and the message are dropped, so the loader is told only that this
        // attempt failed.
        impl.countDownFail();
    }
}
