package com.elvazo.ltsdk.adapter.base.rewardvideo;

/**
 * Load result callbacks for a reward video adapter: one failure or one loaded ad.
 */
public interface RewardVideoAdListener {
    void onFail(int code, String message);

    void onAdLoaded(RewardVideoAdapter ad);
}
