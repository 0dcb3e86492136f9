package com.elvazo.ltsdk.ta.core.nativead;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: events of a bound native ad.
 */
public interface JuTuiNativeAdEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdClosed();
}
