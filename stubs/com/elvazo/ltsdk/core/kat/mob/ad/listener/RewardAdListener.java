package com.elvazo.ltsdk.core.kat.mob.ad.listener;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: reward video callbacks.
 */
public interface RewardAdListener extends AdListener {
    void onVideoPlayEnd();

    void onRewardVerify(RewardInfo info);
}
