package com.elvazo.ltsdk.art.core.ad.reward;

import android.app.Activity;

import com.elvazo.ltsdk.art.core.ad.IAd;

/**
 * Stand-in for the MeiShu ad SDK: a loaded reward ad.
 */
public interface RewardVideoAd extends IAd {
    void showAd(Activity target);
}
