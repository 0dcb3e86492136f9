package com.elvazo.ltsdk.core.qy.ads.splash;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

/**
 * Stand-in for the QingYun ad SDK: callbacks.
 */
public interface LTAdQYSplashEventListener {
    void onADLoaded();

    void onADTick(long time);

    void onADExposed();

    void onADClicked();

    void onADPresent();

    void onDismissed();

    void onADFailed(LTAdQYError error);
}
