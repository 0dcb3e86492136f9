package com.sy.adsdk.api.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYInterstitialAd;

import org.jetbrains.annotations.NotNull;

/**
 * Public interstitial load result: success with the ad, or failure.
 */
public interface SYInterstitialAdLoaderListener {
    void onInterstitialLoadSuccess(@NotNull SYInterstitialAd interstitialAd);

    void onInterstitialLoadFail(@NotNull AdError adError);
}
