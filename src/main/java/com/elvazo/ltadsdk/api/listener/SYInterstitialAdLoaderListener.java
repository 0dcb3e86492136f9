/*
 * Callback for an interstitial ad load: it receives the SYInterstitialAd on success, or an AdError
 * on failure.
 */
package com.elvazo.ltadsdk.api.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd;

import org.jetbrains.annotations.NotNull;

public interface SYInterstitialAdLoaderListener {
    void onInterstitialLoadSuccess(@NotNull SYInterstitialAd interstitialAd);

    void onInterstitialLoadFail(@NotNull AdError adError);
}
