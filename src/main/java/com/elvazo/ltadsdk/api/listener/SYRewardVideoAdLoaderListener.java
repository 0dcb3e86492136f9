/*
 * Callback for a reward video ad load: it receives the SYRewardVideoAd on success, or an AdError
 * on failure.
 */
package com.elvazo.ltadsdk.api.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd;

import org.jetbrains.annotations.NotNull;

public interface SYRewardVideoAdLoaderListener {
    void onRewardLoadSuccess(@NotNull SYRewardVideoAd rewardVideoAd);

    void onRewardLoadFail(@NotNull AdError adError);
}
