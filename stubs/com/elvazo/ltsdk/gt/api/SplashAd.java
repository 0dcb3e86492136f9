package com.elvazo.ltsdk.gt.api;

import android.view.ViewGroup;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a splash answered from the ads booked in StandInAds, shown in
 * the container the app gives.
 */
public class SplashAd {
    private final AdRequest request;
    private final SplashAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private double price;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                listener.onSplashAdLoadError(new AdError(204, "no fill"));
                return;
            }
            price = StandInAds.ecpm(request.codeId);
            loaded = true;
            listener.onSplashAdLoadSuccess();
        });
    }

    public double getBidPrice() {
        return price;
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void showAd(ViewGroup container) {
        StandInAds.showIn(container, StandInAds.view(container.getContext(), request.codeId, 0, 0, new StandInAds.Events() {
            public void onClick() {
                listener.onSplashAdClick();
            }

            public void onSkip() {
                listener.onSplashAdSkip();
            }

            public void onClose() {
                listener.onSplashAdClosed();
            }
        }));
        listener.onSplashAdShow();
    }

    public void destroyAd() {
        destroyed = true;
    }
}
