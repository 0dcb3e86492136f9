/*
 * Forwards banner SDK events to the owning BannerAdapter. A successful load becomes a bid result
 * priced from the adapter's bannerAd, and load and show errors become fail notifications carrying
 * the SDK's code and message. Show, close and click events map to exposure, close and click
 * handling, and the callback keeps no state beyond the adapter reference.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.AdError;
import com.elvazo.ltsdk.core.blk.api.BannerAdListener;

/**
 * Banner事件监听
 */
public final class BannerAdCallback implements BannerAdListener {

    public final BannerAdapter adapter;

    public BannerAdCallback(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBannerAdLoadSuccess() {
        // A price of zero or below is reported as 0, so the adapter never receives a negative bid;
        // for example -3 becomes 0.
        if (adapter.bannerAd.getBidPrice() > 0) {
            adapter.handleBidResult(adapter.bannerAd.getBidPrice(), "");
        }else {
            adapter.handleBidResult(0, "");
        }
    }

    @Override
    public void onBannerAdLoadError(AdError adError) {
        // A null error still ends the load, with code 0 and a fixed message.
        if (adError != null) {
            adapter.handleLoadFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "load error");
        }
    }

    @Override
    public void onBannerAdShow() {
        adapter.onExposed();
    }

    @Override
    public void onBannerAdShowError(AdError adError) {
        if (adError != null) {
            adapter.notifyRenderFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.notifyRenderFail(0, "render error");
        }
    }

    @Override
    public void onBannerAdClosed() {
        adapter.notifyClosed();
    }

    @Override
    public void onBannerAdClick() {
        adapter.setupClickHandler();
    }
}
