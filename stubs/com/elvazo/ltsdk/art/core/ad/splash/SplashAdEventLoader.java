package com.elvazo.ltsdk.art.core.ad.splash;

import android.content.Context;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.MeiShuAd;

/**
 * Stand-in for the MeiShu ad SDK: the splash loader.
 */
public class SplashAdEventLoader {
    private final LtAdSlot slot;
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, LtAdSlot slot, SplashAdLoadListener listener, int timeout) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MeiShuAd.load(slot, listener);
    }
}
