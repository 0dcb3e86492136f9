package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: callbacks.
 */
public interface LMBNativeLoadListener {
    void onAdLoadFail(AdError adError);

    void onAdLoaded(LMBNativeAd lmbNativeAd);
}
