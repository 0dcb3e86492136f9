package com.elvazo.ltsdk.ta.core.reward;

import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: reward video callbacks.
 */
public interface JuTuiRewardVideoAdListener {
    void onAdLoaded(IJuTuiBiddingAdData data);

    void onShowError(AdError error);

    void onNoAd(AdError error);

    void onAdPresent();

    void onAdClicked();

    void onVideoCached();

    void onVideoAdComplete();

    void onVideoRewarded();

    void onVideoSkipped();

    void onAdDismissed();
}
