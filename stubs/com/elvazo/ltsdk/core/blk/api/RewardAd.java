package com.elvazo.ltsdk.core.blk.api;

import android.app.Activity;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK: a reward video; closing the played video rewards.
 */
public class RewardAd extends BlkAd {
    private final RewardAdListener listener;

    public RewardAd(AdRequest request, RewardAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadError(AdError error) { listener.onRewardAdLoadError(error); }

    @Override
    protected void onLoaded() {
        listener.onRewardAdLoadSuccess();
        listener.onRewardAdLoadCached();
    }

    public void showAd(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { listener.onRewardAdClick(); }

            public void onSkip() { listener.onAdSkip(); }

            public void onClose() {
                listener.onRewardAdPlayEnd();
                listener.onRewardVerify();
                listener.onRewardAdClosed();
            }
        }));
        listener.onRewardAdShow();
        listener.onRewardAdPlayStart();
    }
}
