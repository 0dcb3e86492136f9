package com.elvazo.ltsdk.core.qy.ads.interstitial;

import android.app.Activity;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYAd;
import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: an interstitial ad.
 */
public class LTAdQYInterstitial extends LTAdQYAd {
    private final LTAdQYInterstitialEventListener listener;

    public LTAdQYInterstitial(Activity activity, String id, LTAdQYInterstitialEventListener listener) {
        super(activity, id);
        this.listener = listener;
    }

    public void loadAD() { load(); }

    @Override
    protected void onFailed(LTAdQYError error) { listener.onError(error); }

    @Override
    protected void onLoaded() { listener.onReceive(); }

    public void showAD(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { listener.onADClicked(); }

            public void onSkip() { listener.onClosed(); }

            public void onClose() { listener.onClosed(); }
        }));
        listener.onADExposed();
    }
}
