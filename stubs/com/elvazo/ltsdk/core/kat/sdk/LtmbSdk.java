package com.elvazo.ltsdk.core.kat.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.AdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.RewardAdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeAdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeFeedsData;

import standin.StandInAds;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK entry: init, and loads answered from the ads booked in
 * StandInAds for the spos id.
 */
public final class LtmbSdk {
    public interface InitListener {
        void onSuccess();

        void onFail(int code, String message);
    }

    private static final LtmbSdk instance = new LtmbSdk();
    public boolean uncaughtExceptionHandlerEnabled = true;

    public static LtmbSdk getInstance() { return instance; }

    public void setUncaughtExceptionHandlerEnabled(boolean enabled) { uncaughtExceptionHandlerEnabled = enabled; }

    public void init(String appId, Application application, InitConfig config, InitListener listener) {
        StandInAds.later(() -> {
            if (appId != null && !appId.isEmpty() && application != null) {
                listener.onSuccess();
            } else {
                listener.onFail(-1, "app id or application missing");
            }
        });
    }

    private void loadTemplate(AdLoadParams params, AdListener listener) {
        StandInAds.later(() -> {
            if (!StandInAds.has(params.sposId)) {
                listener.onLoadError(50001, "no fill");
                return;
            }
            listener.onAdLoaded(new TemplateAd(params.sposId, (int) StandInAds.ecpm(params.sposId), listener));
            listener.onResourceReady();
        });
    }

    public void loadSplashAd(Context context, AdLoadParams params, AdListener listener) { loadTemplate(params, listener); }

    public void loadInterstitialAd(Context context, AdLoadParams params, AdListener listener) { loadTemplate(params, listener); }

    public void loadRewardVideoAd(Context context, AdLoadParams params, RewardAdListener listener) { loadTemplate(params, listener); }

    public void loadNativeAd(Context context, AdLoadParams params, AdListener listener) { loadTemplate(params, listener); }

    public void loadSelfRenderNativeAd(Context context, AdLoadParams params, NativeAdListener listener) {
        StandInAds.later(() -> {
            if (!StandInAds.has(params.sposId)) {
                listener.onLoadError(50001, "no fill");
                return;
            }
            listener.onNativeFeedAdLoaded(new NativeFeedsData(params.sposId, (int) StandInAds.ecpm(params.sposId)));
        });
    }
}
