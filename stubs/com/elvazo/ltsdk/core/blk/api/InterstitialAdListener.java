package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: the ad's callbacks.
 */
public interface InterstitialAdListener {
    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadError(AdError adError);

    void onInterstitialAdLoadCached();

    void onInterstitialAdShow();

    void onInterstitialAdShowError(AdError adError);

    void onInterstitialAdClosed();

    void onInterstitialAdClick();

    void onInterstitialAdPlayEnd();
}
