package com.elvazo.ltsdk.core.load.interstitial;

/**
 * Show, click and close events of a shown ad.
 */
public interface LTAdInterstitialEventListener {
    void onAdClicked();

    void onAdRenderFail(int code, String message);

    void onAdShow();

    void onClosed();
}
