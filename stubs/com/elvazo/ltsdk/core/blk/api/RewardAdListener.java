package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: the ad's callbacks.
 */
public interface RewardAdListener {
    void onRewardAdLoadSuccess();

    void onRewardVerify();

    void onRewardAdShow();

    void onRewardAdShowError(AdError adError);

    void onRewardAdClick();

    void onRewardAdClosed();

    void onAdSkip();

    void onRewardAdLoadError(AdError adError);

    void onRewardAdLoadCached();

    void onRewardAdPlayEnd();

    void onRewardAdPlayStart();
}
