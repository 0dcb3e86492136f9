/*
 * Forwards JuTui interstitial events to JuTuiInterstitialAdapter. Load results become a bid result
 * or a load failure, and show, exposure, click and dismiss events map one to one onto adapter
 * notifications.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import com.elvazo.ltsdk.ta.core.interstitial.JuTuiInterstitialListener;
import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;

/**
 * 巨推插屏广告回调，回调给 JuTuiInterstitialAdapter。
 */
public final class JuTuiInterstitialCallback implements JuTuiInterstitialListener {
    public final JuTuiInterstitialAdapter adapter;

    public JuTuiInterstitialCallback(JuTuiInterstitialAdapter interstitialAdapter) { this.adapter = interstitialAdapter; }

    @Override
    public void onAdLoaded(IJuTuiBiddingAdData data) {
        // The data is stored before reporting so the adapter's eCPM getters can see it. A value of
        // zero or below is reported as 0.0 (for example, -1 becomes 0.0), and null data counts as
        // a load failure.
        adapter.biddingData = data;
        if (adapter.biddingData != null) {
            if (adapter.biddingData.getEcpm() > 0) {
                adapter.handleBidResult(adapter.biddingData.getEcpm(), "");
            } else {
                adapter.handleBidResult(0.0, "");
            }
        } else {
            adapter.handleLoadFail(0, "广告加载失败");
        }
    }

    /**
     * 展示失败
     *
     * @param error 展示失败异常
     */
    @Override
    public void onShowError(AdError error) {
        // A null error is dropped, so no render failure is reported for it.
        if (error != null) {
            adapter.notifyRenderFail(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onNoAd(AdError error) {
        // A null error still ends the load, with code 0 and a generic message.
        if (error != null) {
            adapter.handleLoadFail(error.getCode(), error.getMessage());
        } else {
            adapter.handleLoadFail(0, "广告加载失败");
        }
    }

    @Override
    public void onAdPresent() {
        adapter.onExposed();
    }

    @Override
    public void onAdClicked() {
        adapter.setupClickHandler();
    }

    @Override
    public void onAdDismissed() {
        adapter.notifyClosed();
    }
}
