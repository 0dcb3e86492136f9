package com.elvazo.ltsdk.core.fy.adsdk.lib.provider;

import android.content.Context;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgRewardVideoAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgSplashAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: the ad loader and its load callbacks.
 */
public interface PtgAdNative {
    void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener);

    void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener);

    interface SplashAdListener {
        void onError(AdError error);

        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();
    }

    interface RewardVideoAdListener {
        void onError(AdError error);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }
}
