package com.sy.adsdk.api.internal.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYSplashAd;

import org.jetbrains.annotations.NotNull;

/**
 * Internal splash load result: success with the ad, or failure.
 */
public interface SYInnerSplashAdLoaderListener {
    void onSplashLoadSuccess(@NotNull SYSplashAd splashAd);

    void onSplashLoadFail(@NotNull AdError adError);
}
