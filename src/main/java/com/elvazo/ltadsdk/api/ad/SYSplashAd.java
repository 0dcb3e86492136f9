/*
 * Splash ad drawn into a container passed to showSplashView or showFullSplashView, and either
 * method accepts null. The listener is told of clicks, shows, skips, closes and show failures, the
 * last with an AdError.
 */
package com.elvazo.ltadsdk.api.ad;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SYSplashAd extends ClientBiddingAd {
    void setAdInteractionListener(@NotNull AdInteractionListener listener);
    void showSplashView(@Nullable ViewGroup container);
    void showFullSplashView(@Nullable ViewGroup container);

    interface AdInteractionListener {
        void onSplashAdClick(@NotNull SYSplashAd ad);
        void onSplashAdShow(@NotNull SYSplashAd ad);
        void onSplashAdSkip(@NotNull SYSplashAd ad);
        void onSplashAdClose(@NotNull SYSplashAd ad);
        void onSplashAdShowFail(@NotNull SYSplashAd ad, @NotNull AdError error);
    }
}
