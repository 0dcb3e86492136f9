package com.elvazo.ltsdk.gt.api;

import android.app.Activity;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: an interstitial answered from the ads booked in StandInAds.
 */
public class InterstitialAd extends Booked {
    private final InterstitialAdListener listener;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void loadAd() {
        book(() -> {
            listener.onInterstitialAdLoadSuccess();
            listener.onInterstitialAdLoadCached();
        }, listener::onInterstitialAdLoadError);
    }

    public void showAd(Activity activity) {
        StandInAds.showIn(activity, StandInAds.view(activity, request.codeId, 0, 0, new StandInAds.Events() {
            public void onClick() {
                listener.onInterstitialAdClick();
            }

            public void onSkip() {
                listener.onInterstitialAdPlayEnd();
            }

            public void onClose() {
                listener.onInterstitialAdClosed();
            }
        }));
        listener.onInterstitialAdShow();
    }
}
