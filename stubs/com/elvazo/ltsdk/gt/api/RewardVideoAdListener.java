package com.elvazo.ltsdk.gt.api;

/**
 * Stand-in for the AdGain ad SDK: reward video callbacks.
 */
public interface RewardVideoAdListener {
    void onRewardVideoAdLoadSuccess();

    void onRewardVideoAdLoadError(AdError error);

    void onRewardVideoAdShow();

    void onRewardVideoAdClick();

    void onRewardVideoAdSkip();

    void onRewardVerify();

    void onRewardVideoAdClosed();
}
