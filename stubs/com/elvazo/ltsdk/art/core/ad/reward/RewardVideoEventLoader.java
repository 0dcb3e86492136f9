package com.elvazo.ltsdk.art.core.ad.reward;

import android.content.Context;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.MeiShuAd;

/**
 * Stand-in for the MeiShu ad SDK: the reward loader.
 */
public class RewardVideoEventLoader {
    private final LtAdSlot slot;
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, LtAdSlot slot, RewardAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MeiShuAd.load(slot, listener);
    }
}
