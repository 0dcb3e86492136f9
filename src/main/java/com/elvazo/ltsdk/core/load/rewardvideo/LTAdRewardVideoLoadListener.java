package com.elvazo.ltsdk.core.load.rewardvideo;

/**
 * Result of a mediated RewardVideo load.
 */
public interface LTAdRewardVideoLoadListener {
    void onAdLoadFailed(int code, String message);

    void onLoaded(LTRewardVideoAd ad);
}
