/*
 * Receives interstitial load outcomes for InterstitialAdapter. Both failure callbacks pass on the
 * AdError's code and message, or code 0 with a fixed message. Success stores the ad in owner.ad
 * and reports its price through handleBidResult. Render success triggers nothing.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.interstitial.InterstitialAd;
import com.elvazo.ltsdk.art.core.ad.interstitial.InterstitialAdLoadListener;
import com.elvazo.ltsdk.art.core.utils.AdError;

public final class InterstitialLoadListener implements InterstitialAdLoadListener {

    public final InterstitialAdapter owner;

    public InterstitialLoadListener(InterstitialAdapter interstitialAdapter) {
        this.owner = interstitialAdapter;
    }

    @Override
    public final void onAdFail(Object result, AdError error, int code) {
        InterstitialAd ad = (InterstitialAd)result;
        // Only the AdError decides the failure details: with one, its code and message are passed
        // on; without one, code 0 and a fixed message are used.
        if(error != null) {
            owner.handleLoadFail(error.getCode(), error.getMessage());
        } else {
            owner.handleLoadFail(0, "\u52a0\u8f7d\u5931\u8d25");
        }

    }

    @Override
    public final void onLoadFail(AdError error) {
        if(error != null) {
            owner.handleLoadFail(error.getCode(), error.getMessage());
        } else {
            owner.handleLoadFail(0, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
        }

    }

    @Override
    public final void onLoadSuccess(Object result) {
        InterstitialAd ad = (InterstitialAd)result;
        // A null result is treated as a load failure, not as an empty success.
        if(ad == null) {
            owner.handleLoadFail(0, "not ad ...");
        } else {
            // Stored before the bid is reported, so the adapter already holds the ad when
            // handleBidResult runs.
            owner.ad = ad;
            if(ad.getData() != null) {
                // A positive price is reported as it is. A zero or negative price, or missing
                // data, is reported as 0.
                if(ad.getData().getPrice() > 0) {
                    owner.handleBidResult(ad.getData().getPrice(), "");
                } else {
                    owner.handleBidResult(0, "");
                }
            } else {
                owner.handleBidResult(0, "");
            }

        }
    }

    @Override
    public final void onRenderSuccess(Object result) {
        InterstitialAd ad = (InterstitialAd)result;
    }

}
