package com.elvazo.ltsdk.core.load.draw;

/**
 * Show, click and close events of a shown ad.
 */
public interface LTAdDrawNativeEventListener {
    void onAdClicked();

    void onAdRenderFail(int code, String message);

    void onAdShow();

    void onClosed();
}
