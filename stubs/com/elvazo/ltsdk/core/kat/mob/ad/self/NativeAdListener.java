package com.elvazo.ltsdk.core.kat.mob.ad.self;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: self-render load callbacks.
 */
public interface NativeAdListener {
    void onLoadError(int code, String message);

    void onNativeFeedAdLoaded(NativeFeedsData data);
}
