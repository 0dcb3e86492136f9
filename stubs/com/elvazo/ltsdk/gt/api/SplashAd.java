package com.elvazo.ltsdk.gt.api;

import android.view.ViewGroup;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a splash answered from the ads booked in StandInAds, shown in
 * the container the app gives.
 */
public class SplashAd extends Booked {
    private final SplashAdListener listener;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void loadAd() {
        book(listener::onSplashAdLoadSuccess, listener::onSplashAdLoadError);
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
}
