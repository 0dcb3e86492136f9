package com.sy.adsdk.api.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYSplashAd;

import org.jetbrains.annotations.NotNull;

/**
 * Public splash load result: success with the ad, or failure.
 */
public interface SYSplashAdLoaderListener {
    void onSplashLoadSuccess(@NotNull SYSplashAd splashAd);

    void onSplashLoadFail(@NotNull AdError adError);
}
