package com.elvazo.ltsdk.art.core.ad.banner;

import android.view.ViewGroup;

import com.elvazo.ltsdk.art.core.ad.IAd;

/**
 * Stand-in for the MeiShu ad SDK: a loaded banner ad.
 */
public interface IBannerAd extends IAd {
    void showAd(ViewGroup target);
}
