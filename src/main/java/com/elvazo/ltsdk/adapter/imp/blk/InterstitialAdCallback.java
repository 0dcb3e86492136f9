/*
 * Relays interstitial SDK events to InterstitialAdapter. Load success becomes a bid result priced
 * from the adapter's interstitialAd, and load and show errors become fail notifications. Show,
 * close and click go to exposure, close and click handling, while cached and play-end events are
 * received but ignored.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.AdError;
import com.elvazo.ltsdk.core.blk.api.InterstitialAdListener;

/**
 * 事件监听
 */
public final class InterstitialAdCallback implements InterstitialAdListener {

    public final InterstitialAdapter adapter;

    public InterstitialAdCallback(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialAdLoadSuccess() {
        // The price is read from the adapter's ad object, so a success that arrives with no object
        // is reported as a load failure with code -1.
        if (adapter.interstitialAd == null) {
            adapter.handleLoadFail(-1, "广告加载失败");
            return;
        }

        // Prices of zero or below are reported as 0.
        if (adapter.interstitialAd.getBidPrice() > 0) {
            adapter.handleBidResult(adapter.interstitialAd.getBidPrice(), "");
        }else {
            adapter.handleBidResult(0, "");
        }
    }

    @Override
    public void onInterstitialAdLoadError(AdError adError) {
        if (adError != null) {
            adapter.handleLoadFail(adError.getErrorCode(), adError.getMessage());
        } else {
            // A null error still fails the load, here with code -1 and a fixed message.
            adapter.handleLoadFail(-1, "广告加载失败");
        }
    }

    @Override
    public void onInterstitialAdLoadCached() {

    }

    @Override
    public void onInterstitialAdShow() {
        adapter.onExposed();
    }

    @Override
    public void onInterstitialAdShowError(AdError adError) {

        if (adError != null) {
            adapter.notifyRenderFail(adError.getErrorCode(), adError.getMessage());
        }else {
            adapter.notifyRenderFail(-1, "广告展示失败");
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        adapter.notifyClosed();
    }

    @Override
    public void onInterstitialAdClick() {
        adapter.setupClickHandler();
    }

    @Override
    public void onInterstitialAdPlayEnd() {

    }
}
