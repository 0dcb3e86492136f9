package com.sy.adsdk.api.internal.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYInterstitialAd;

import org.jetbrains.annotations.NotNull;

/**
 * Internal interstitial load result: success with the ad, or failure.
 */
public interface SYInnerInterstitialAdLoaderListener {
    void onInterstitialLoadSuccess(@NotNull SYInterstitialAd interstitialAd);

    void onInterstitialLoadFail(@NotNull AdError adError);
}
