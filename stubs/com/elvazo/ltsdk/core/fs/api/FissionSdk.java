package com.elvazo.ltsdk.core.fs.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionInterstitial;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionLoadManager;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionRewardVideo;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionSplash;

import java.util.Collections;
import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: init, and loads answered from the ads booked in
 * StandInAds for the slot id.
 */
public final class FissionSdk {
    private static volatile boolean initSuccess;
    private static final IFissionLoadManager loadManager = new LoadManager();

    private FissionSdk() {
    }

    public static boolean init(Context context, String appId) {
        initSuccess = context != null && appId != null && !appId.isEmpty();
        return initSuccess;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static IFissionLoadManager getLoadManager() {
        return loadManager;
    }

    static final class LoadManager implements IFissionLoadManager {
        private void load(FissionSlot slot, CachedLoadListener listener, Runnable onLoad) {
            StandInAds.later(() -> {
                if (!StandInAds.has(slot.slotId)) {
                    listener.onError(3001, "no fill");
                    return;
                }
                onLoad.run();
                listener.onMaterialCached();
            });
        }

        @Override
        public void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener) {
            load(slot, listener, () -> listener.onLoad(Collections.singletonList(new Ad(slot))));
        }

        @Override
        public void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener) {
            load(slot, listener, () -> listener.onLoad(Collections.singletonList(new Ad(slot))));
        }

        @Override
        public void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener) {
            load(slot, listener, () -> listener.onLoad(Collections.singletonList(new Ad(slot))));
        }

        @Override
        public void loadNative(FissionSlot slot, NativeLoadListener listener) {
            StandInAds.later(() -> {
                if (!StandInAds.has(slot.slotId)) {
                    listener.onError(3001, "no fill");
                    return;
                }
                listener.onLoad(Collections.singletonList(new Ad(slot)));
            });
        }
    }

    /**
     * One loaded ad; it serves as whichever ad type was requested.
     */
    static final class Ad implements IFissionSplash, IFissionInterstitial, IFissionRewardVideo, IFissionNative {
        final FissionSlot slot;
        final double ecpm;
        boolean destroyed;
        SplashInteractionListener splashListener;
        InterstitialInteractionListener interstitialListener;
        RewardVideoInteractionListener rewardListener;
        NativeExpressInteractionListener expressListener;

        Ad(FissionSlot slot) {
            this.slot = slot;
            this.ecpm = StandInAds.ecpm(slot.slotId);
        }

        @Override public double getECpm() { return ecpm; }

        @Override public boolean isReady() { return !destroyed; }

        @Override public void destroy() { destroyed = true; }

        @Override public String getTitle() { return "Ad " + slot.slotId; }

        @Override public String getDesc() { return "FeiSuo ad for slot " + slot.slotId; }

        @Override public String getImageUrl() { return ""; }

        @Override public String getIconUrl() { return ""; }

        @Override
        public void setSplashInteractionListener(SplashInteractionListener listener) { splashListener = listener; }

        @Override
        public void showSplash(ViewGroup container) {
            StandInAds.showIn(container, StandInAds.view(container.getContext(), slot.slotId, 0, 0, new StandInAds.Events() {
                public void onClick() { if (splashListener != null) splashListener.onClick(container); }

                public void onSkip() { if (splashListener != null) splashListener.onSkip(); }

                public void onClose() { if (splashListener != null) splashListener.onClose(); }
            }));
            if (splashListener != null) {
                splashListener.onPresent();
                splashListener.onShow();
            }
        }

        @Override
        public void setInterstitialInteractionListener(InterstitialInteractionListener listener) { interstitialListener = listener; }

        @Override
        public void showInterstitial(Activity activity) {
            StandInAds.showIn(activity, StandInAds.view(activity, slot.slotId, 0, 0, new StandInAds.Events() {
                public void onClick() { if (interstitialListener != null) interstitialListener.onClick(null); }

                public void onSkip() { if (interstitialListener != null) interstitialListener.onClose(); }

                public void onClose() { if (interstitialListener != null) interstitialListener.onClose(); }
            }));
            if (interstitialListener != null) interstitialListener.onShow();
        }

        @Override
        public void setRewardInteractionListener(RewardVideoInteractionListener listener) { rewardListener = listener; }

        @Override
        public void showReward(Activity activity) {
            StandInAds.showIn(activity, StandInAds.view(activity, slot.slotId, 0, 0, new StandInAds.Events() {
                public void onClick() { if (rewardListener != null) rewardListener.onClick(null); }

                public void onSkip() { if (rewardListener != null) rewardListener.onClose(); }

                public void onClose() {
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                        rewardListener.onRewardVerify(true, 1, new Bundle());
                        rewardListener.onClose();
                    }
                }
            }));
            if (rewardListener != null) rewardListener.onShow();
        }

        @Override
        public View getExpressView(Context context) {
            View v = StandInAds.view(context, slot.slotId, 0, 0, new StandInAds.Events() {
                public void onClick() { if (expressListener != null) expressListener.onClick(null); }

                public void onSkip() { }

                public void onClose() { if (expressListener != null) expressListener.onClose(); }
            });
            StandInAds.onShown(v, () -> { if (expressListener != null) expressListener.onShow(); });
            return v;
        }

        @Override
        public void setNativeExpressListener(NativeExpressInteractionListener listener) { expressListener = listener; }

        @Override
        public void setNativeInteractionListener(ViewGroup root, List<View> clickViews, List<View> creativeViews,
                                                 List<View> otherViews, View closeView, NativeInteractionListener listener) {
            for (View v : creativeViews) {
                v.setOnClickListener(listener::onClick);
            }
            StandInAds.onShown(root, listener::onShow);
        }
    }
}
