package com.elvazo.ltsdk.gt.api;

/**
 * Stand-in for the AdGain ad SDK: splash callbacks.
 */
public interface SplashAdListener {
    void onSplashAdLoadSuccess();

    void onSplashAdLoadError(AdError error);

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdSkip();

    void onSplashAdClosed();
}
