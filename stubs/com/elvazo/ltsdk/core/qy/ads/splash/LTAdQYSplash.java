package com.elvazo.ltsdk.core.qy.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYAd;
import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: a splash ad, fetched first and shown later.
 */
public class LTAdQYSplash extends LTAdQYAd {
    private final LTAdQYSplashEventListener listener;

    public LTAdQYSplash(Activity activity, String id, LTAdQYSplashEventListener listener) {
        super(activity, id);
        this.listener = listener;
    }

    public void fetchOnly() { load(); }

    @Override
    protected void onFailed(LTAdQYError error) { listener.onADFailed(error); }

    @Override
    protected void onLoaded() { listener.onADLoaded(); }

    public void showAd(ViewGroup container) {
        StandInAds.showIn(container, adView(container.getContext(), new StandInAds.Events() {
            public void onClick() { listener.onADClicked(); }

            public void onSkip() { listener.onDismissed(); }

            public void onClose() { listener.onDismissed(); }
        }));
        listener.onADPresent();
        listener.onADExposed();
    }
}
