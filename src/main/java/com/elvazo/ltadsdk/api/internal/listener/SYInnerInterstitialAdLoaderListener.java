/*
 * Callback for loading an interstitial ad: gets the loaded SYInterstitialAd on success, or an
 * AdError on failure.
 */
package com.elvazo.ltadsdk.api.internal.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd;

import org.jetbrains.annotations.NotNull;

public interface SYInnerInterstitialAdLoaderListener {
    void onInterstitialLoadSuccess(@NotNull SYInterstitialAd interstitialAd);

    void onInterstitialLoadFail(@NotNull AdError adError);
}
