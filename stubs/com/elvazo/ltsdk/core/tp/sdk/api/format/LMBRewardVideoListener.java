package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: callbacks.
 */
public interface LMBRewardVideoListener {
    void onAdLoaded();

    void onAdLoadFail(AdError adError);

    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdClose();

    void onDeeplinkCallback(boolean installed);

    void onAdPlayFailed(AdError error);

    void onAdReward();

    void onAdClick();
}
