/*
 * Forwards the network's banner events to the BannerAdapter that created this listener. Show,
 * click and close go to the adapter's notifications, and load results go to its bid or failure
 * handlers. Errors carry the network's code and message, or code 0 and a fixed message when the
 * error object is null.
 */
package com.elvazo.ltsdk.adapter.imp.gt;

import com.elvazo.ltsdk.gt.api.AdError;
import com.elvazo.ltsdk.gt.api.BannerAdListener;

public final class BannerListener implements BannerAdListener {

    public final BannerAdapter adapter;

    public BannerListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBannerAdShow() {
        adapter.onExposed();
    }

    @Override
    public void onBannerAdShowError(AdError error) {
        if (error != null) {
            adapter.notifyRenderFail(error.getErrorCode(), error.getMessage());
        } else {
            adapter.notifyRenderFail(0,"渲染失败");
        }

    }

    @Override
    public void onBannerAdClick() {
        adapter.setupClickHandler();
    }

    @Override
    public void onBannerAdClosed() {
        adapter.notifyClosed();
    }

    @Override
    public void onBannerAdLoadSuccess() {
        // A positive bid price is passed on; zero or a negative price is reported as 0. Reading
        // adapter.bannerAd here relies on load assigning it before calling loadAd.
        if (adapter.bannerAd.getBidPrice() > 0) {
            adapter. handleBidResult(adapter.bannerAd.getBidPrice(), "");
        } else {
            adapter. handleBidResult(0, "");
        }
    }

    @Override
    public void onBannerAdLoadError(AdError error) {
        if (error != null) {
            adapter.handleLoadFail(error.getErrorCode(), error.getMessage());
        } else {
            adapter.handleLoadFail(0, "ltmb - gt - load error");
        }

    }
}
