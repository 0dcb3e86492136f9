package com.elvazo.ltsdk.adapter.base.interstitial;

/**
 * Load result callbacks for an interstitial adapter: one failure or one loaded ad.
 */
public interface InterstitialAdListener2 {
    void onFail(int code, String message);

    void onAdLoaded(BaseInterstitialAdapter ad);
}
