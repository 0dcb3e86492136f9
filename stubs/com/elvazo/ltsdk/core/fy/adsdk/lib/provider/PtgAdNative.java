package com.elvazo.ltsdk.core.fy.adsdk.lib.provider;

import android.content.Context;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgInterstitialAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgNativeExpressAd;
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

    void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener);

    void loadInterstitialAd(Context context, AdSlot slot, InterstitialAdListener listener);

    interface SplashAdListener {
        void onError(AdError error);

        void onSplashAdLoad(PtgSplashAd ad);

        void onTimeout();
    }

    interface RewardVideoAdListener {
        void onError(AdError error);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }

    interface NativeExpressAdListener {
        void onError(AdError error);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface InterstitialAdListener {
        void onError(AdError error);

        void onInterstitialAdLoad(PtgInterstitialAd ad);
    }
}
