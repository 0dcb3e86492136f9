package com.sigmob.windad.rewardVideo;

/**
 * Stand-in for the Sigmob (WindAd) SDK: whether a played reward video earned its reward.
 */
public class WindRewardInfo {
    private final boolean reward;

    public WindRewardInfo(boolean reward) { this.reward = reward; }

    public boolean isReward() { return reward; }
}
