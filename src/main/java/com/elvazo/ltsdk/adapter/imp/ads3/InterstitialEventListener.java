/*
 * Forwards interstitial network callbacks to the InterstitialAdapter given at construction. Load
 * success sets ready and reports the price, while exposure, click, close and error map onto the
 * adapter's base-class hooks.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.interstitial.LTAdQYInterstitialEventListener;

/**
 * Interstitial 广告事件监听适配器
 * <p>
 * 将 LTAdQYInterstitialEventListener 的回调转发给 InterstitialAdapter。
 * </p>
 */
public final class InterstitialEventListener implements LTAdQYInterstitialEventListener {

    public final InterstitialAdapter interstitial;

    public InterstitialEventListener(InterstitialAdapter interstitial) {
        this.interstitial = interstitial;
    }

    /** Interstitial 广告加载成功 */
    @Override
    public void onReceive() {
        // Setting ready first means the adapter already counts as ready when handleBidResult runs.
        interstitial.ready = true;
        if (interstitial.interstitialAd != null) {
            int ecpm = interstitial.interstitialAd.getECPM();
            // A price of 0 or below, or a missing interstitialAd, is reported as 0.
            if (ecpm > 0) {
                interstitial.handleBidResult(ecpm, "");
            } else {
                interstitial.handleBidResult(0,  "");
            }
        } else {
            interstitial.handleBidResult(0,  "");

        }
    }

    /** Interstitial 广告曝光 */
    @Override
    public void onADExposed() {
        interstitial.onExposed();
    }

    @Override
    public void onADClicked() {
        // A click is forwarded only to setupClickHandler.
        interstitial.setupClickHandler();
    }

    /** Interstitial 广告关闭 */
    @Override
    public void onClosed() {
        interstitial.notifyClosed();
    }

    /** Interstitial 加载失败 */
    @Override
    public void onError(LTAdQYError error) {
        if (error != null) {
            interstitial.handleLoadFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            // A null error still fails the load, with code -1 and a generic message.
            interstitial.handleLoadFail(-1, "Unknown error");
        }
    }
}
