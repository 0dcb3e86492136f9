package com.sigmob.windad;

import android.app.Activity;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK: load and price of its splash, interstitial and reward
 * ads, answered from the ads booked in StandInAds for the placement.
 */
public abstract class WindBaseAd {
    protected final WindAdRequest request;
    private String ecpm;
    private boolean loaded;
    private boolean destroyed;

    protected WindBaseAd(WindAdRequest request) { this.request = request; }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.placementId)) {
                onLoadError(new WindAdError(600100, "no fill"));
                return;
            }
            ecpm = String.valueOf(StandInAds.ecpm(request.placementId));
            loaded = true;
            onLoadSuccess();
        });
    }

    protected abstract void onLoadError(WindAdError error);

    protected abstract void onLoadSuccess();

    protected void showFullScreen(StandInAds.Events events) {
        Activity activity = WindAds.sharedAds().activity();
        View v = StandInAds.view(activity, request.placementId, 0, 0, events);
        StandInAds.showIn(activity, v);
    }

    public String getEcpm() { return ecpm; }

    public boolean isReady() { return loaded && !destroyed; }

    public void destroy() { destroyed = true; }
}
