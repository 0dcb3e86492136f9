package com.elvazo.ltsdk.core.kat.mob.ad.self;

import android.app.Activity;
import android.view.View;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: one self-render ad's material and its registration on
 * the app's views.
 */
public class NativeFeedsData {
    private final String sposId;
    private final int ecpm;
    private boolean closed;

    public NativeFeedsData(String sposId, int ecpm) {
        this.sposId = sposId;
        this.ecpm = ecpm;
    }

    public String getTitle() { return "Ad " + sposId; }

    public String getDesc() { return "ShangTui ad for " + sposId; }

    public String getIconUrl() { return ""; }

    public int getECPM() { return ecpm; }

    public boolean isReady() { return !closed; }

    public void closeAd() { closed = true; }

    public void registerSelfRenderViews(Activity activity, View root, List<View> clickViews, NativeAdEventListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onAdClicked());
        }
        StandInAds.onShown(root, listener::onAdExposure);
    }
}
