package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: callbacks.
 */
public interface LMBNativeAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onShowFailed(AdError adError);

    void onDeeplinkCallback(boolean b);
}
