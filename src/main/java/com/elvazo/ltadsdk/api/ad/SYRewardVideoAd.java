/*
 * Rewarded video shown over an Activity. Its listener treats the reward grant in onRewardArrived
 * separately from playback completion and errors, and also hears show, click and close events.
 * Only onVideoComplete gets no ad argument.
 */
package com.elvazo.ltadsdk.api.ad;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface SYRewardVideoAd extends ClientBiddingAd {

    void setAdInteractionListener(@NotNull AdInteractionListener listener);

    void show(@NotNull Activity activity);

    interface AdInteractionListener {
        void onRewardAdShow(@NotNull SYRewardVideoAd ad);
        void onRewardArrived(@NotNull SYRewardVideoAd ad);
        void onVideoComplete();
        void onVideoError(@NotNull SYRewardVideoAd ad, @NotNull AdError error);
        void onRewardAdClose(@NotNull SYRewardVideoAd ad);
        void onRewardAdClick(@NotNull SYRewardVideoAd ad);
    }
}
