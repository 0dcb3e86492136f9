package com.elvazo.ltsdk.ta.core.nativead;

import com.elvazo.ltsdk.ta.core.modle.AdError;

import java.util.List;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: native load callbacks.
 */
public interface JuTuiNativeAdLoadListener {
    void onAdLoadSuccess(List list);

    void onAdLoadFail(AdError error);
}
