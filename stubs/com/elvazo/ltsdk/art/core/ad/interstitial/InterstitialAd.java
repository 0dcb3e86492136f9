package com.elvazo.ltsdk.art.core.ad.interstitial;

import android.app.Activity;

import com.elvazo.ltsdk.art.core.ad.IAd;

/**
 * Stand-in for the MeiShu ad SDK: a loaded interstitial ad.
 */
public interface InterstitialAd extends IAd {
    void showAd(Activity target);
}
