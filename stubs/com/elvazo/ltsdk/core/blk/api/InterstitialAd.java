package com.elvazo.ltsdk.core.blk.api;

import android.app.Activity;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK: an interstitial ad.
 */
public class InterstitialAd extends BlkAd {
    private final InterstitialAdListener listener;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadError(AdError error) { listener.onInterstitialAdLoadError(error); }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoadSuccess();
        listener.onInterstitialAdLoadCached();
    }

    public void showAd(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { listener.onInterstitialAdClick(); }

            public void onSkip() { listener.onInterstitialAdPlayEnd(); }

            public void onClose() { listener.onInterstitialAdClosed(); }
        }));
        listener.onInterstitialAdShow();
    }
}
