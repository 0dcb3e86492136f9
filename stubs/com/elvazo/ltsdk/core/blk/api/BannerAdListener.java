package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: the ad's callbacks.
 */
public interface BannerAdListener {
    void onBannerAdLoadSuccess();

    void onBannerAdLoadError(AdError adError);

    void onBannerAdShow();

    void onBannerAdShowError(AdError adError);

    void onBannerAdClosed();

    void onBannerAdClick();
}
