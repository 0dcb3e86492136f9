package com.sy.adsdk.api.internal.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYBannerAd;

import org.jetbrains.annotations.NotNull;

/**
 * Internal banner load result: exactly one of success or failure per load.
 */
public interface SYInnerBannerAdLoaderListener {
    void onBannerLoadSuccess(@NotNull SYBannerAd bannerAd);

    void onBannerLoadFail(@NotNull AdError adError);
}
