/*
 * Relays interstitial callbacks to the owning CsjInterstitialAdapter. Video completion and skip
 * are ignored; the other events map onto adapter notifications.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import com.elvazo.ltsdk.core.csj.interstitial.CsjInterstitialCallBack;
import com.elvazo.ltsdk.utils.LogUtils2;

/**
 * 穿山甲插屏广告回调
 */
public final class CsjInterstitialListener implements CsjInterstitialCallBack {

    public final CsjInterstitialAdapter adapter;

    public CsjInterstitialListener(CsjInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loaded() {
        LogUtils2.log("csj interstitial loaded");
        // Reports the bid price read from config in the adapter's load, with an empty second
        // argument.
        this.adapter.handleBidResult(this.adapter.bidPrice, "");
    }

    @Override
    public void loadFail(int code, String msg) {
        LogUtils2.log("csj interstitial loadFail, code=%s, msg=%s", code, msg);
        this.adapter.handleLoadFail(code, msg);
    }

    @Override
    public void show() {
        // Exposure is recorded when the network reports that the ad was shown.
        this.adapter.onExposed();
    }

    @Override
    public void click() {
        this.adapter.setupClickHandler();
    }

    @Override
    public void videoComplete() {
        // no-op
    }

    @Override
    public void videoSkip() {
        // no-op
    }

    @Override
    public void close() {
        this.adapter.notifyClosed();
    }
}
