/*
 * Relays the network's interstitial callbacks to the InterstitialAdapter that created this
 * listener. Load success becomes a bid result. Load and show errors become failure reports with
 * the network's code and message, or code 0 and a fixed message when the error is null. Show,
 * click and close map to the exposure, click and close notifications, while cached-load and
 * play-end events are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.gt;

import com.elvazo.ltsdk.gt.api.AdError;
import com.elvazo.ltsdk.gt.api.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener {

    public final InterstitialAdapter adapter;

    public InterstitialListener(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialAdLoadCached() {
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        // A positive bid price is passed through and anything else as 0. interstitialAd is set
        // here because load assigns it before starting the request.
        if (adapter.interstitialAd.getBidPrice() > 0) {
            adapter.handleBidResult(adapter.interstitialAd.getBidPrice(), "");
        } else {
            adapter.handleBidResult(0, "");
        }

    }

    @Override
    public void onInterstitialAdLoadError(AdError error) {
        if (error != null) {
            adapter.handleLoadFail(error.getErrorCode(), error.getMessage());
        } else {
            adapter.handleLoadFail(0, "广告加载失败");
        }
    }

    @Override
    public void onInterstitialAdShow() {
        adapter.onExposed();
    }

    @Override
    public void onInterstitialAdShowError(AdError error) {
        if (error != null) {
            adapter.notifyRenderFail(error.getErrorCode(), error.getMessage());
        } else {
            adapter.notifyRenderFail(0, "渲染失败");
        }
    }

    @Override
    public void onInterstitialAdPlayEnd() {
    }

    @Override
    public void onInterstitialAdClick() {
        adapter.setupClickHandler();
    }

    @Override
    public void onInterstitialAdClosed() {
        adapter.notifyClosed();
    }
}
