package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd;

/**
 * Relays a shown SY reward video's exposure, reward, click, error and close to the reward adapter.
 */
public final class RewardInteractionListener2 implements SYRewardVideoAd.AdInteractionListener {
    public final RewardVideoAdAdapter adapter;

    public RewardInteractionListener2(RewardVideoAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardAdShow(SYRewardVideoAd ad) {
        adapter.onShowAd();
    }

    @Override
    public void onRewardArrived(SYRewardVideoAd ad) {
        adapter.verifyReward();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError(SYRewardVideoAd ad, AdError error) {
        adapter.notifyRenderFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onRewardAdClose(SYRewardVideoAd ad) {
        adapter.notifyClosed();
    }

    @Override
    public void onRewardAdClick(SYRewardVideoAd ad) {
        adapter.bindClickListener();
    }
}
