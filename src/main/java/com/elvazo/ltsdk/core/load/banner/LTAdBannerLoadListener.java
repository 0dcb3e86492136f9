package com.elvazo.ltsdk.core.load.banner;

/**
 * Result of a mediated Banner load.
 */
public interface LTAdBannerLoadListener {
    void onAdLoadFailed(int code, String message);

    void onLoaded(LTBannerAd ad);
}
