package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: the ad's callbacks.
 */
public interface SplashAdListener {
    void onAdLoadSuccess();

    void onAdCacheSuccess();

    void onSplashAdClick();

    void onSplashAdClose(boolean isSkip);

    void onSplashAdShow();

    void onSplashAdLoadFail(AdError adError);

    void onSplashAdShowError(AdError adError);
}
