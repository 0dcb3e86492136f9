package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: callbacks.
 */
public interface LMBSplashListener {
    void onAdLoaded(boolean biddingShow);

    void onAdLoadFail(AdError adError);

    void onAdClose(LMBSplashAdExtraInfo extraInfo);

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClick();

    void onDeeplinkCallback(boolean installed);

    void onAdLoadTimeout();
}
