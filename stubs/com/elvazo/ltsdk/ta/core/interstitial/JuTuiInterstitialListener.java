package com.elvazo.ltsdk.ta.core.interstitial;

import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: interstitial callbacks.
 */
public interface JuTuiInterstitialListener {
    void onAdLoaded(IJuTuiBiddingAdData data);

    void onShowError(AdError error);

    void onNoAd(AdError error);

    void onAdPresent();

    void onAdClicked();

    void onAdDismissed();
}
