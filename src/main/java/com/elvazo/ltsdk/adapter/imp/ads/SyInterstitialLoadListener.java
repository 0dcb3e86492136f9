/*
 * Bridges the SDK's interstitial load callbacks to SyInterstitialAdapter: a failure passes on the
 * SDK error code and message, while a success stores the ad on the adapter and then reports its
 * eCPM as the bid result.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd;
import com.elvazo.ltadsdk.api.listener.SYInterstitialAdLoaderListener;

public final class SyInterstitialLoadListener implements SYInterstitialAdLoaderListener {
    public final SyInterstitialAdapter adapter;


    public SyInterstitialLoadListener(SyInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialLoadFail(AdError error) {
        adapter.handleLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onInterstitialLoadSuccess(SYInterstitialAd ad) {
        // Stored before handleBidResult so the adapter's getters already see the ad.
        adapter.interstitialAd = ad;
        // A non-positive eCPM is reported as 0, e.g. -1 becomes 0.
        if (ad.getEcpm() > 0) {
            adapter.handleBidResult(ad.getEcpm(), "");
        } else {
            adapter.handleBidResult(0, "");
        }
    }
}
