/*
 * Forwards reward video network callbacks to the QyRewardVideoAdapter it was built with. Load
 * success sets that adapter's ready flag and reports the price through handleLoadSuccess, and
 * onADFailed goes to handleLoadFail. onADError goes to notifyRenderFail instead. Exposure, click,
 * close and reward map onto the adapter's own hooks.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.rewardvideo.LTAdQYRewardVideoEventListener;

/**
 * RewardVideo 广告事件监听适配器
 * <p>
 * 将 LTAdQYRewardVideoEventListener 的回调转发给 QyRewardVideoAdapter。
 * </p>
 */
public final class RewardVideoEventListener implements LTAdQYRewardVideoEventListener {

    public final QyRewardVideoAdapter rewardAd;

    public RewardVideoEventListener(QyRewardVideoAdapter rewardAd) {
        this.rewardAd = rewardAd;
    }

    /** 激励视频广告加载成功 */
    @Override
    public void onADLoaded() {
        // ready is set before handleLoadSuccess, so the adapter already counts as ready while the
        // success is handled.
        rewardAd.ready = true;
        if (rewardAd.rewardVideo != null) {
            int ecpm = rewardAd.rewardVideo.getECPM();
            // A price of 0 or below and a missing rewardVideo both report 0, so a price of -3
            // becomes 0.
            if (ecpm > 0) {
                rewardAd.handleLoadSuccess(ecpm, "");
            } else {
                rewardAd.handleLoadSuccess(0,  "");
            }
        } else {
            rewardAd.handleLoadSuccess(0,  "");
        }
    }

    /** 激励视频广告加载失败 */
    @Override
    public void onADFailed(LTAdQYError error) {
        if (error != null) {
            rewardAd.handleLoadFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            rewardAd.handleLoadFail(-1, "Unknown error");
        }
    }

    /** 激励视频广告曝光 */
    @Override
    public void onADExposed() {
        rewardAd.onShowAd();
    }

    @Override
    public void onADClicked() {
        rewardAd.bindClickListener();
    }

    /** 激励视频广告关闭 */
    @Override
    public void onADClosed() {
        rewardAd.notifyClosed();
    }

    /** 激励视频发放奖励 */
    @Override
    public void onRewards() {
        // Granting the reward is left entirely to verifyReward on the adapter.
        rewardAd.verifyReward();
    }

    /**
     * Video completion is not forwarded; only onRewards starts the reward path.
     */
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADError(LTAdQYError error) {
        // These errors become render failures, not load failures, with code -1 when the error is
        // null.
        if (error != null) {
            rewardAd.notifyRenderFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            rewardAd.notifyRenderFail(-1, "Unknown error");
        }
    }
}
