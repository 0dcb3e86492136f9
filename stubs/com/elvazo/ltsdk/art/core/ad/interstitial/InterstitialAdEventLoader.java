package com.elvazo.ltsdk.art.core.ad.interstitial;

import android.app.Activity;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.MeiShuAd;

/**
 * Stand-in for the MeiShu ad SDK: the interstitial loader.
 */
public class InterstitialAdEventLoader {
    private final LtAdSlot slot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity context, LtAdSlot slot, InterstitialAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MeiShuAd.load(slot, listener);
    }
}
