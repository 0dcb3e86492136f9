package com.sigmob.windad.newInterstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.HashMap;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK: an interstitial, shown over the current activity.
 */
public class WindNewInterstitialAd extends WindBaseAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) { super(request); }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) { this.listener = listener; }

    @Override
    protected void onLoadError(WindAdError error) { listener.onInterstitialAdLoadError(error, request.placementId); }

    @Override
    protected void onLoadSuccess() { listener.onInterstitialAdLoadSuccess(request.placementId); }

    public void show(HashMap<String, Object> options) {
        String id = request.placementId;
        showFullScreen(new StandInAds.Events() {
            public void onClick() { listener.onInterstitialAdClicked(id); }

            public void onSkip() { listener.onInterstitialAdClosed(id); }

            public void onClose() { listener.onInterstitialAdClosed(id); }
        });
        listener.onInterstitialAdShow(id);
    }
}
