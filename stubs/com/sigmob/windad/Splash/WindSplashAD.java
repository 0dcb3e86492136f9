package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK: a splash ad.
 */
public class WindSplashAD extends WindBaseAd {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadError(WindAdError error) { listener.onSplashAdLoadFail(error, request.placementId); }

    @Override
    protected void onLoadSuccess() { listener.onSplashAdLoadSuccess(request.placementId); }

    public void show(ViewGroup container) {
        String id = request.placementId;
        StandInAds.showIn(container, StandInAds.view(container.getContext(), id, 0, 0, new StandInAds.Events() {
            public void onClick() { listener.onSplashAdClick(id); }

            public void onSkip() { listener.onSplashAdSkip(id); }

            public void onClose() { listener.onSplashAdClose(id); }
        }));
        listener.onSplashAdShow(id);
    }
}
