package com.elvazo.ltsdk.ta.core.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.JuTuiFullScreenAd;

import standin.StandInAds;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: a splash ad.
 */
public class JuTuiSplashAd extends JuTuiFullScreenAd {
    private final JuTuiSplashListener listener;

    public JuTuiSplashAd(Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void onNoAd(AdError error) { listener.onNoAd(error); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(this); }

    public void show(ViewGroup container) {
        if (!isValid()) {
            listener.onShowError(new AdError(1002, "ad not ready"));
            return;
        }
        StandInAds.showIn(container, adView(container.getContext(), new StandInAds.Events() {
            public void onClick() { listener.onAdClicked(); }

            public void onSkip() { listener.onAdDismissed(); }

            public void onClose() { listener.onAdDismissed(); }
        }));
        listener.onAdPresent();
    }
}
