package com.elvazo.ltsdk.core.load.splash;

/**
 * Result of a mediated Splash load.
 */
public interface LTAdSplashLoadListener {
    void onAdLoadFailed(int code, String message);

    void onLoaded(LTSplashAd ad);
}
