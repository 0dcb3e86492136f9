package com.elvazo.ltsdk.gt.api;

/**
 * Stand-in for the AdGain ad SDK: banner callbacks.
 */
public interface BannerAdListener {
    void onBannerAdShow();

    void onBannerAdShowError(AdError error);

    void onBannerAdClick();

    void onBannerAdClosed();

    void onBannerAdLoadSuccess();

    void onBannerAdLoadError(AdError error);
}
