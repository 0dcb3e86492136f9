package com.elvazo.ltsdk.core.qy.ads.nativ;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

/**
 * Stand-in for the QingYun ad SDK: callbacks.
 */
public interface LTAdQYNativeEventListener {
    void onADExposed();

    void onADClicked();

    void onError(LTAdQYError error);
}
