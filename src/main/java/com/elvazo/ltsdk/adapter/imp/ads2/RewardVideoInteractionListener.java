/*
 * Forwards rewarded video events to the adapter: a click goes to bindClickListener, a close to
 * notifyClosed, an exposure to onShowAd, and a reward to verifyReward, without passing on its
 * extra info map.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.reward.RewardInteractionListener;

import java.util.Map;

public final class RewardVideoInteractionListener implements RewardInteractionListener {

    public final RewardVideoAdapter adapter;

    public RewardVideoInteractionListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        adapter.bindClickListener();
    }

    @Override
    public void onAdClosed() {
        adapter.notifyClosed();
    }

    @Override
    public void onAdExposure() {
        adapter.onShowAd();
    }

    @Override
    public void onReward(Map extraInfo) {
        adapter.verifyReward();
    }
}
