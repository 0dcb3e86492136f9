package com.elvazo.ltsdk.art.core.ad.splash;

import android.view.ViewGroup;

import com.elvazo.ltsdk.art.core.ad.IAd;

/**
 * Stand-in for the MeiShu ad SDK: a loaded splash ad.
 */
public interface ISplashAd extends IAd {
    void showAd(ViewGroup target);
}
