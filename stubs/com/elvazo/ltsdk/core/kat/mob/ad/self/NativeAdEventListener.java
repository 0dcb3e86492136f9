package com.elvazo.ltsdk.core.kat.mob.ad.self;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: events of a registered self-render ad.
 */
public interface NativeAdEventListener {
    void onAdClicked();

    void onAdExposure();

    void onAdExposureFailed(int code, String message);
}
