package com.elvazo.ltsdk.core.qy.ads.interstitial;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

/**
 * Stand-in for the QingYun ad SDK: callbacks.
 */
public interface LTAdQYInterstitialEventListener {
    void onReceive();

    void onADExposed();

    void onADClicked();

    void onClosed();

    void onError(LTAdQYError error);
}
