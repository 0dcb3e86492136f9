/*
 * Receives banner load results and passes them to BannerAdapter. Failures go to handleLoadFail.
 * Success stores the ad in the adapter's bannerAd and reports its price through handleBidResult.
 * Render success triggers nothing.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.banner.BannerAdLoadListener;
import com.elvazo.ltsdk.art.core.ad.banner.IBannerAd;
import com.elvazo.ltsdk.art.core.utils.AdError;

public final class BannerLoadListener implements BannerAdLoadListener {
    public final BannerAdapter adapter;

    public BannerLoadListener(BannerAdapter bannerAdapter) {
        this.adapter = bannerAdapter;
    }

    @Override
    public final void onAdFail(Object ad, AdError error, int code) {
        IBannerAd banner = (IBannerAd) ad;
        // When an AdError is present, its own code and message are passed on; otherwise the
        // failure uses code 0 and a fixed message.
        if (error != null) {
            adapter.handleLoadFail(error.getCode(), error.getMessage());
            return;
        }
        adapter.handleLoadFail(0, "ltmb - ms - error");
    }

    @Override
    public final void onLoadFail(AdError error) {
        if (error != null) {
            adapter.handleLoadFail(error.getCode(), error.getMessage());
            return;
        }
        adapter.handleLoadFail(0, "ltmb - ms - load error");
    }

    @Override
    public final void onLoadSuccess(Object ad) {
        IBannerAd banner = (IBannerAd) ad;
        if (banner == null) {
            adapter.handleLoadFail(0, "ms not ad..");
            return;
        }
        // Stored before the bid is reported, so the adapter already holds the ad when
        // handleBidResult runs.
        adapter.bannerAd = banner;
        if (banner.getData() != null) {
            // Missing data or a price that is not positive is reported as 0. For example, a price
            // of 6.2 reports 6.2 and a price of -1 reports 0.
            if (banner.getData().getPrice() > 0) {
                adapter.handleBidResult(banner.getData().getPrice(), "");
            } else {
                adapter.handleBidResult(0, "");
            }
        } else {
            adapter.handleBidResult(0, "");
        }
    }

    @Override
    public final void onRenderSuccess(Object ad) {
        IBannerAd banner = (IBannerAd) ad;

    }

}
