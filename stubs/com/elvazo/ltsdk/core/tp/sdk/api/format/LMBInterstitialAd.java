package com.elvazo.ltsdk.core.tp.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

import standin.StandInAds;

/**
 * Stand-in for the Taku (LMB) ad SDK: an interstitial ad.
 */
public class LMBInterstitialAd extends LMBBaseAd {
    private LMBInterstitialListener listener;

    public LMBInterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    public void setListener(LMBInterstitialListener listener) { this.listener = listener; }

    public void load() { loadPlacement(); }

    @Override
    protected void onLoadFail(AdError error) { listener.onAdLoadFail(error); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(); }

    public void show(Activity activity) {
        if (!isAdReady()) {
            listener.onAdShowFail(new AdError("10002", "ad not ready"));
            return;
        }
        StandInAds.showIn(activity, StandInAds.view(activity, placementId, 0, 0, new StandInAds.Events() {
            public void onClick() { listener.onAdClick(); }

            public void onSkip() { listener.onAdClose(); }

            public void onClose() { listener.onAdClose(); }
        }));
        listener.onAdShow();
    }
}
