package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: callbacks.
 */
public interface LMBBannerListener {
    void onAdClick();

    void onAdClose();

    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdShow();

    void onDeeplinkCallback(boolean b);
}
