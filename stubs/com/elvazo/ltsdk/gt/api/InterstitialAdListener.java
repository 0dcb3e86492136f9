package com.elvazo.ltsdk.gt.api;

/**
 * Stand-in for the AdGain ad SDK: interstitial callbacks.
 */
public interface InterstitialAdListener {
    void onInterstitialAdLoadCached();

    void onInterstitialAdLoadSuccess();

    void onInterstitialAdLoadError(AdError error);

    void onInterstitialAdShow();

    void onInterstitialAdShowError(AdError error);

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClick();

    void onInterstitialAdClosed();
}
