package com.sigmob.windad.natives;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK: one native ad's material and its binding to the app's
 * views (the click views click, attaching the root is the exposure).
 */
public class WindNativeAdData {
    private final String placementId;
    private final String ecpm;

    WindNativeAdData(String placementId, String ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public String getEcpm() { return ecpm; }

    public String getTitle() { return "Ad " + placementId; }

    public String getDesc() { return "Sigmob ad for placement " + placementId; }

    public String getIconUrl() { return ""; }

    public void bindViewForInteraction(View root, List<View> clickViews, List<View> creativeViews, View closeView,
                                       NativeADEventListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onAdClicked());
        }
        StandInAds.onShown(root, listener::onAdExposed);
    }
}
