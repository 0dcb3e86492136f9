/*
 * Banner ad that builds its own View through render, which may return null. It reports clicks,
 * shows, closes and render failures to the listener set beforehand.
 */
package com.elvazo.ltadsdk.api.ad;

import android.content.Context;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SYBannerAd extends ClientBiddingAd {

    void setAdInteractionListener(@NotNull AdInteractionListener listener);

    @Nullable View render(@NotNull Context context);

    interface AdInteractionListener {
        void onBannerAdClick(@NotNull SYBannerAd ad);
        void onBannerAdShow(@NotNull SYBannerAd ad);
        void onBannerAdClose(@NotNull SYBannerAd ad);
        void onBannerAdRenderFail(@NotNull SYBannerAd ad, @NotNull AdError error);
    }
}
