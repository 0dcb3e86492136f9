package com.elvazo.ltsdk.gt.api;

import android.view.View;

import com.elvazo.ltsdk.utils.AppContext;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a banner answered from the ads booked in StandInAds.
 */
public class BannerAd extends Booked {
    private final BannerAdListener listener;
    private View view;

    public BannerAd(AdRequest request, BannerAdListener listener) {
        super(request);
        this.listener = listener;
    }

    public void loadAd() {
        book(() -> {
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
        }, listener::onBannerAdLoadError);
    }

    public View getBannerView() {
        return view;
    }
}
