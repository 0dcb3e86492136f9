package com.elvazo.ltsdk.core.qy.ads.rewardvideo;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

/**
 * Stand-in for the QingYun ad SDK: callbacks.
 */
public interface LTAdQYRewardVideoEventListener {
    void onADLoaded();

    void onADFailed(LTAdQYError error);

    void onADExposed();

    void onADClicked();

    void onADClosed();

    void onRewards();

    void onVideoComplete();

    void onADError(LTAdQYError error);
}
