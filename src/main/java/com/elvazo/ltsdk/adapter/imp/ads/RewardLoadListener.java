/*
 * Passes a reward-video load result to its owning adapter: on success it stores the ad and its
 * price, on failure it passes the network's code and message.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd;
import com.elvazo.ltadsdk.api.listener.SYRewardVideoAdLoaderListener;

public final class RewardLoadListener implements SYRewardVideoAdLoaderListener {
    public final RewardVideoAdAdapter owner;
    public RewardLoadListener(RewardVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardLoadFail(AdError error) {
        owner.handleLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onRewardLoadSuccess(SYRewardVideoAd syRewardVideoAd) {
        owner.rewardVideoAd = syRewardVideoAd;
        // A price of zero or less is reported as 0.
        if (syRewardVideoAd.getEcpm() > 0) {
            owner.handleLoadSuccess((double) syRewardVideoAd.getEcpm(), "");
        } else {
            owner.handleLoadSuccess(0, "");
        }
    }
}
