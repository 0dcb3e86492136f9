package com.elvazo.ltsdk.art.core.ad.banner;

import android.app.Activity;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.MeiShuAd;

/**
 * Stand-in for the MeiShu ad SDK: the banner loader.
 */
public class BannerAdEventLoader {
    private final LtAdSlot slot;
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Activity context, LtAdSlot slot, BannerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MeiShuAd.load(slot, listener);
    }

    public void destroy() {
    }
}
