package com.elvazo.ltsdk.gt.api;

import android.view.View;

import com.elvazo.ltsdk.utils.AppContext;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a banner answered from the ads booked in StandInAds.
 */
public class BannerAd {
    private final AdRequest request;
    private final BannerAdListener listener;
    private View view;
    private double price;
    private boolean destroyed;

    public BannerAd(AdRequest request, BannerAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                listener.onBannerAdLoadError(new AdError(204, "no fill"));
                return;
            }
            price = StandInAds.ecpm(request.codeId);
            view = StandInAds.view(AppContext.context, request.codeId, 0, 0, new StandInAds.Events() {
                public void onClick() {
                    listener.onBannerAdClick();
                }

                public void onSkip() {
                }

                public void onClose() {
                    listener.onBannerAdClosed();
                }
            });
            StandInAds.onShown(view, listener::onBannerAdShow);
            listener.onBannerAdLoadSuccess();
        });
    }

    public double getBidPrice() {
        return price;
    }

    public boolean isReady() {
        return view != null && !destroyed;
    }

    public View getBannerView() {
        return view;
    }

    public void destroyAd() {
        destroyed = true;
        view = null;
    }
}
