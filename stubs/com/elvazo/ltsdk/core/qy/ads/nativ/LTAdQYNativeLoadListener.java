package com.elvazo.ltsdk.core.qy.ads.nativ;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import java.util.List;

/**
 * Stand-in for the QingYun ad SDK: callbacks.
 */
public interface LTAdQYNativeLoadListener {
    void onFailed(LTAdQYError error);

    void onADLoaded(List list);
}
