package com.elvazo.ltsdk.gt.api;

import android.app.Activity;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a reward video answered from the ads booked in StandInAds;
 * closing it after it played rewards.
 */
public class RewardVideoAd extends Booked {
    private final RewardVideoAdListener listener;

    public RewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void loadAd() {
        book(listener::onRewardVideoAdLoadSuccess, listener::onRewardVideoAdLoadError);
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
}
