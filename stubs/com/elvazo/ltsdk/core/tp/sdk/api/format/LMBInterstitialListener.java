package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: callbacks.
 */
public interface LMBInterstitialListener {
    void onAdClose();

    void onAdClick();

    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdVideoStart();

    void onAdVideoEnd();

    void onDeeplinkCallback(boolean b);
}
