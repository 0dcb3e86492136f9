package com.elvazo.ltsdk.core.load.interstitial;

/**
 * Result of a mediated Interstitial load.
 */
public interface LTAdInterstitialLoadListener {
    void onAdLoadFailed(int code, String message);

    void onLoaded(LTInterstitialAd ad);
}
