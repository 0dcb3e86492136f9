package com.elvazo.ltsdk.core.qy.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYAd;
import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: a banner drawn into the container it was created with.
 */
public class LTAdQYBanner extends LTAdQYAd {
    private final int interval;
    private final ViewGroup container;
    private final LTAdQYBannerEventListener listener;

    public LTAdQYBanner(Activity activity, String id, int interval, ViewGroup container, LTAdQYBannerEventListener listener) {
        super(activity, id);
        this.interval = interval;
        this.container = container;
        this.listener = listener;
    }

    public void loadAD() { load(); }

    @Override
    protected void onFailed(LTAdQYError error) { listener.onADFailed(error); }

    @Override
    protected void onLoaded() {
        View v = adView(container.getContext(), new StandInAds.Events() {
            public void onClick() { listener.onADClicked(); }

            public void onSkip() { }

            public void onClose() { listener.onClosed(); }
        });
        StandInAds.onShown(v, listener::onADExposed);
        StandInAds.showIn(container, v);
        listener.onADReceive();
    }
}
