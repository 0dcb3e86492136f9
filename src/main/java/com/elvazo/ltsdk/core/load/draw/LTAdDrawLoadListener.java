package com.elvazo.ltsdk.core.load.draw;

/**
 * Result of a mediated Draw load.
 */
public interface LTAdDrawLoadListener {
    void onAdLoadFailed(int code, String message);

    void onLoaded(LTDrawAd ad);
}
