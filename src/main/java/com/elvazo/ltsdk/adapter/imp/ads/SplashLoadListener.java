/*
 * Receives the splash load result: it stores the ad on the owning adapter and reports success with
 * its price, or failure with the network's code and message.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;
import com.elvazo.ltadsdk.api.listener.SYSplashAdLoaderListener;

public final class SplashLoadListener implements SYSplashAdLoaderListener {

    public final SplashAdAdapter owner;

    public SplashLoadListener(SplashAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSplashLoadFail(AdError error) {

        owner.handleLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onSplashLoadSuccess(SYSplashAd syAd) {

        // The ad is stored before handleLoadSuccess so the owner's eCPM and readiness checks can
        // already see it.
        owner.splashAd = syAd;
        int price = syAd.getEcpm();
        if (price > 0) {
            owner.handleLoadSuccess((double) price, "");
        } else {
            owner.handleLoadSuccess(0, "");
        }
    }
}
