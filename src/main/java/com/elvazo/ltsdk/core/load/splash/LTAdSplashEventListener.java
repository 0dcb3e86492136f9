package com.elvazo.ltsdk.core.load.splash;

/**
 * Show, click and close events of a shown ad.
 */
public interface LTAdSplashEventListener {
    void onAdClicked();

    void onAdRenderFail(int code, String message);

    void onAdShow();

    void onClosed();

    void onAdSkip();
}
