package com.elvazo.ltsdk.ta.core.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.JuTuiFullScreenAd;

import standin.StandInAds;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: an interstitial ad.
 */
public class JuTuiInterstitialAd extends JuTuiFullScreenAd {
    private final JuTuiInterstitialListener listener;

    public JuTuiInterstitialAd(Context context, JuTuiAdSlot slot, JuTuiInterstitialListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void onNoAd(AdError error) { listener.onNoAd(error); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(this); }

    public void show(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { listener.onAdClicked(); }

            public void onSkip() { listener.onAdDismissed(); }

            public void onClose() { listener.onAdDismissed(); }
        }));
        listener.onAdPresent();
    }
}
