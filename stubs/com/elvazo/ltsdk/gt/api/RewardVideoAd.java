package com.elvazo.ltsdk.gt.api;

import android.app.Activity;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a reward video answered from the ads booked in StandInAds;
 * closing it after it played rewards.
 */
public class RewardVideoAd {
    private final AdRequest request;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private double price;

    public RewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                listener.onRewardVideoAdLoadError(new AdError(204, "no fill"));
                return;
            }
            price = StandInAds.ecpm(request.codeId);
            loaded = true;
            listener.onRewardVideoAdLoadSuccess();
        });
    }

    public double getBidPrice() {
        return price;
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void showAd(Activity activity) {
        StandInAds.showIn(activity, StandInAds.view(activity, request.codeId, 0, 0, new StandInAds.Events() {
            public void onClick() {
                listener.onRewardVideoAdClick();
            }

            public void onSkip() {
                listener.onRewardVideoAdSkip();
            }

            public void onClose() {
                listener.onRewardVerify();
                listener.onRewardVideoAdClosed();
            }
        }));
        listener.onRewardVideoAdShow();
    }

    public void destroyAd() {
        destroyed = true;
    }
}
