package com.sy.adsdk.api.internal.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYRewardVideoAd;

import org.jetbrains.annotations.NotNull;

/**
 * Internal reward video load result: success with the ad, or failure.
 */
public interface SYInnerRewardVideoAdLoaderListener {
    void onRewardLoadSuccess(@NotNull SYRewardVideoAd rewardVideoAd);

    void onRewardLoadFail(@NotNull AdError adError);
}
