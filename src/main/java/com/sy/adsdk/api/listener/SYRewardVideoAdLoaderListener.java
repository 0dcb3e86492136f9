package com.sy.adsdk.api.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYRewardVideoAd;

import org.jetbrains.annotations.NotNull;

/**
 * Public reward video load result: success with the ad, or failure.
 */
public interface SYRewardVideoAdLoaderListener {
    void onRewardLoadSuccess(@NotNull SYRewardVideoAd rewardVideoAd);

    void onRewardLoadFail(@NotNull AdError adError);
}
