package com.elvazo.ltsdk.core.qy.ads.banner;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

/**
 * Stand-in for the QingYun ad SDK: callbacks.
 */
public interface LTAdQYBannerEventListener {
    void onADReceive();

    void onADExposed();

    void onADClicked();

    void onClosed();

    void onADFailed(LTAdQYError error);
}
