/*
 * Interstitial ad shown over a given Activity rather than placed in a layout. The listener
 * receives click, show, close and render-failure events, and the last comes with an AdError.
 */
package com.elvazo.ltadsdk.api.ad;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface SYInterstitialAd extends ClientBiddingAd {
    void setAdInteractionListener(@NotNull AdInteractionListener listener);

    void show(@NotNull Activity activity);

    interface AdInteractionListener {
        void onInterstitialAdClick(@NotNull SYInterstitialAd ad);
        void onInterstitialAdShow(@NotNull SYInterstitialAd ad);
        void onInterstitialAdClose(@NotNull SYInterstitialAd ad);
        void onInterstitialAdRenderFail(@NotNull SYInterstitialAd ad, @NotNull AdError error);
    }
}
