package com.elvazo.ltsdk.gt.api;

/**
 * Stand-in for the AdGain ad SDK: native express ad callbacks.
 */
public interface NativeExpressAdListener {
    void onNativeExpressAdLoadSuccess();

    void onNativeExpressAdLoadError(AdError error);

    void onNativeExpressAdShow();

    void onNativeExpressAdClick();

    void onNativeExpressAdClosed();
}
