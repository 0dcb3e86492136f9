package com.elvazo.ltsdk.core.blk.api;

import android.view.ViewGroup;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK: a splash ad.
 */
public class SplashAd extends BlkAd {
    private final SplashAdListener listener;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadError(AdError error) { listener.onSplashAdLoadFail(error); }

    @Override
    protected void onLoaded() {
        listener.onAdLoadSuccess();
        listener.onAdCacheSuccess();
    }

    public void showAd(ViewGroup container) {
        StandInAds.showIn(container, adView(container.getContext(), new StandInAds.Events() {
            public void onClick() { listener.onSplashAdClick(); }

            public void onSkip() { listener.onSplashAdClose(true); }

            public void onClose() { listener.onSplashAdClose(false); }
        }));
        listener.onSplashAdShow();
    }
}
