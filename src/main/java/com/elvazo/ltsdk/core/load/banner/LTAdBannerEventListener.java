package com.elvazo.ltsdk.core.load.banner;

/**
 * Show, click and close events of a shown ad.
 */
public interface LTAdBannerEventListener {
    void onAdClicked();

    void onAdRenderFail(int code, String message);

    void onAdShow();

    void onClosed();
}
