/*
 * Forwards JuTui rewarded video events to JuTuiRewardVideoAdapter. A load result becomes a load
 * success carrying the eCPM, or a load failure. Show, click, reward, skip and close events each
 * call one adapter method; cache and completion events are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;
import com.elvazo.ltsdk.ta.core.reward.JuTuiRewardVideoAdListener;

import java.util.HashMap;

/**
 * 巨推激励视频回调，回调给 JuTuiRewardVideoAdapter。
 */
public final class JuTuiRewardVideoCallback implements JuTuiRewardVideoAdListener {
    public final JuTuiRewardVideoAdapter adapter;

    public JuTuiRewardVideoCallback(JuTuiRewardVideoAdapter rewardVideoAdapter) {
        this.adapter = rewardVideoAdapter;
    }

    @Override
    public void onAdLoaded(IJuTuiBiddingAdData data) {
        // The data is stored before reporting so the adapter's getters can see it; values of zero
        // or below are passed on as 0.0.
        adapter.biddingData = data;
        if (adapter.biddingData != null) {
            if (adapter.biddingData.getEcpm() > 0) {
                adapter.handleLoadSuccess(adapter.biddingData.getEcpm(), "");
            } else {
                adapter.handleLoadSuccess(0.0, "");
            }
        } else {
            adapter.handleLoadFail(0, "广告加载失败");
        }
    }

    /**
     * 展示失败
     *
     * @param error 展示失败异常
     */
    @Override
    public void onShowError(AdError error) {
        // Null errors are dropped without any notification.
        if (error != null) {
            adapter.notifyRenderFail(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onNoAd(AdError error) {
        if (error != null) {
            // A missing error object still reports a failure, with code 0.
            adapter.handleLoadFail(error.getCode(), error.getMessage());
        } else {
            adapter.handleLoadFail(0, "广告加载失败");
        }
    }

    @Override
    public void onAdPresent() {
        adapter.onShowAd();
    }

    @Override
    public void onAdClicked() {
        adapter.bindClickListener();
    }

    /**
     * Caching and completion produce no adapter call; only the reward, skip and dismiss events
     * continue the flow.
     */
    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoAdComplete() {
    }

    @Override
    public void onVideoRewarded() {
        new HashMap<>();
        // The reward event is the only one that calls verifyReward.
        adapter.verifyReward();
    }

    @Override
    public void onVideoSkipped() {
        adapter.notifySkip();
    }

    @Override
    public void onAdDismissed() {
        adapter.notifyClosed();
    }
}
