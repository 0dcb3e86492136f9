package com.elvazo.ltsdk.core.tp.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

import standin.StandInAds;

/**
 * Stand-in for the Taku (LMB) ad SDK: a splash ad.
 */
public class LMBSplashAd extends LMBBaseAd {
    private LMBSplashListener listener;

    public LMBSplashAd(Context context, String placementId) { this.placementId = placementId; }

    public void setListener(LMBSplashListener listener) { this.listener = listener; }

    public void load() { loadPlacement(); }

    @Override
    protected void onLoadFail(AdError error) { listener.onAdLoadFail(error); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(false); }

    public void show(ViewGroup container) {
        if (!isAdReady()) {
            listener.onAdShowFail(new AdError("10002", "ad not ready"));
            return;
        }
        StandInAds.showIn(container, StandInAds.view(container.getContext(), placementId, 0, 0, new StandInAds.Events() {
            public void onClick() { listener.onAdClick(); }

            public void onSkip() { listener.onAdClose(new LMBSplashAdExtraInfo(2)); }

            public void onClose() { listener.onAdClose(new LMBSplashAdExtraInfo(1)); }
        }));
        listener.onAdShow();
    }
}
