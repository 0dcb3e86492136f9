/*
 * Callback for a banner ad load: it receives the SYBannerAd on success, or an AdError on failure.
 */
package com.elvazo.ltadsdk.api.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYBannerAd;

import org.jetbrains.annotations.NotNull;

public interface SYBannerAdLoaderListener {
    void onBannerLoadSuccess(@NotNull SYBannerAd bannerAd);

    void onBannerLoadFail(@NotNull AdError adError);
}
