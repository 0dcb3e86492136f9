package com.elvazo.ltsdk.core.blk.api;

import android.view.View;

import com.elvazo.ltsdk.utils.AppContext;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK: a banner; its view reports the impression once on screen.
 */
public class BannerAd extends BlkAd {
    private final BannerAdListener listener;
    private View view;

    public BannerAd(AdRequest request, BannerAdListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadError(AdError error) { listener.onBannerAdLoadError(error); }

    @Override
    protected void onLoaded() {
        view = adView(AppContext.context, new StandInAds.Events() {
            public void onClick() { listener.onBannerAdClick(); }

            public void onSkip() { }

            public void onClose() { listener.onBannerAdClosed(); }
        });
        StandInAds.onShown(view, listener::onBannerAdShow);
        listener.onBannerAdLoadSuccess();
    }

    public View getBannerView() { return destroyed ? null : view; }
}
