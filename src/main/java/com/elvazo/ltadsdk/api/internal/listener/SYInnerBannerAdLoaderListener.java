/*
 * Callback for loading a banner ad: gets the loaded SYBannerAd on success, or an AdError on
 * failure.
 */
package com.elvazo.ltadsdk.api.internal.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYBannerAd;

import org.jetbrains.annotations.NotNull;

public interface SYInnerBannerAdLoaderListener {
    void onBannerLoadSuccess(@NotNull SYBannerAd bannerAd);

    void onBannerLoadFail(@NotNull AdError adError);
}
