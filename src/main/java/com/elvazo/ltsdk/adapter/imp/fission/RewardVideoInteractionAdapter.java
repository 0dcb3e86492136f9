/*
 * Routes reward video display events from the Fission SDK to its FissionRewardVideoAd. Clicks,
 * shows, show failures, reward verification and close each call one adapter method.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.os.Bundle;
import android.view.View;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionRewardVideo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 激励视频展示/交互回调。
 */
public final class RewardVideoInteractionAdapter implements IFissionRewardVideo.RewardVideoInteractionListener {
    public final FissionRewardVideoAd ad;

    public RewardVideoInteractionAdapter(FissionRewardVideoAd ad) {
        this.ad = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ad.bindClickListener();
        // SensorsData tracking of the clicked view follows the adapter's click binding.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onShow() {
        ad.onShowAd();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        ad.notifyRenderFail(code, msg);
    }

    @Override
    public void onRewardVerify(boolean verify, int rewardAmount, Bundle extra) {
        // The amount and extra are ignored; only a verified callback grants the reward.
        if (verify) {
            ad.verifyReward();
        }
    }

    /**
     * Video errors and completion are received but make no adapter call; failures surface only
     * through onShowFailed.
     */
    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onClose() {
        ad.notifyClosed();
    }
}
