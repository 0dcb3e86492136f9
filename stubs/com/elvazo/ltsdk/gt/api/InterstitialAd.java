package com.elvazo.ltsdk.gt.api;

import android.app.Activity;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: an interstitial answered from the ads booked in StandInAds.
 */
public class InterstitialAd {
    private final AdRequest request;
    private final InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private double price;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                listener.onInterstitialAdLoadError(new AdError(204, "no fill"));
                return;
            }
            price = StandInAds.ecpm(request.codeId);
            loaded = true;
            listener.onInterstitialAdLoadSuccess();
            listener.onInterstitialAdLoadCached();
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

    public void destroyAd() {
        destroyed = true;
    }
}
