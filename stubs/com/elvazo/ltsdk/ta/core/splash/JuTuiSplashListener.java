package com.elvazo.ltsdk.ta.core.splash;

import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: splash callbacks.
 */
public interface JuTuiSplashListener {
    void onAdPresent();

    void onAdClicked();

    void onAdDismissed();

    void onNoAd(AdError error);

    void onShowError(AdError error);

    void onAdLoaded(IJuTuiBiddingAdData data);
}
