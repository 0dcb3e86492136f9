package com.elvazo.ltsdk.core.blk.api;

import java.util.List;

/**
 * Stand-in for the BLK ad SDK: native load callbacks.
 */
public interface NativeAdLoadListener {
    void onAdLoad(List list);

    void onAdError(AdError adError);
}
