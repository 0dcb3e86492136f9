package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK: native ad loader answered from the ads booked in
 * StandInAds for the placement.
 */
public class WindNativeUnifiedAd {
    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List list, String placementId);
    }

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;
    private String ecpm;

    public WindNativeUnifiedAd(WindNativeAdRequest request) { this.request = request; }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) { this.listener = listener; }

    public void loadAd(int count) {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.placementId)) {
                listener.onAdError(new WindAdError(600100, "no fill"), request.placementId);
                return;
            }
            ecpm = String.valueOf(StandInAds.ecpm(request.placementId));
            listener.onAdLoad(Collections.singletonList(new WindNativeAdData(request.placementId, ecpm)), request.placementId);
        });
    }

    public String getEcpm() { return ecpm; }

    public void destroy() {
    }
}
