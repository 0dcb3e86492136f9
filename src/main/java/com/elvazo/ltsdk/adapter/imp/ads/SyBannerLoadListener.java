/*
 * Bridges the SDK's banner load callbacks to SyBannerAdapter: a failure passes on the SDK error
 * code and message, and a success stores the ad on the adapter and then reports its eCPM as the
 * bid result.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYBannerAd;
import com.elvazo.ltadsdk.api.listener.SYBannerAdLoaderListener;

public final class SyBannerLoadListener implements SYBannerAdLoaderListener {

    public final SyBannerAdapter adapter;

    public SyBannerLoadListener(SyBannerAdapter adDapter) {
        this.adapter = adDapter;
    }

    @Override
    public void onBannerLoadFail(AdError error) {
        adapter.handleLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onBannerLoadSuccess(SYBannerAd ad) {
        // Stored before handleBidResult so the adapter's price and readiness getters already see
        // the ad.
        adapter.bannerAd = ad;
        // A non-positive eCPM is reported as 0, e.g. -1 becomes 0.
        if (ad.getEcpm() > 0) {
            adapter.handleBidResult(ad.getEcpm(), "");
        } else {
            adapter.handleBidResult(0, "");
        }
    }
}
