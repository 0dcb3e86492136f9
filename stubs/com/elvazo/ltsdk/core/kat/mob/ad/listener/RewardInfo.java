package com.elvazo.ltsdk.core.kat.mob.ad.listener;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: the reward of a played reward video.
 */
public class RewardInfo {
    public final boolean verified;

    public RewardInfo(boolean verified) { this.verified = verified; }
}
