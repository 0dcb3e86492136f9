package com.sy.adsdk.api.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYBannerAd;

import org.jetbrains.annotations.NotNull;

/**
 * Public banner load result: success with the ad, or failure.
 */
public interface SYBannerAdLoaderListener {
    void onBannerLoadSuccess(@NotNull SYBannerAd bannerAd);

    void onBannerLoadFail(@NotNull AdError adError);
}
