package com.elvazo.ltsdk.core.fs.api.interfaces;

import com.elvazo.ltsdk.core.fs.api.FissionSlot;

import java.util.List;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: the ad loader and its load callbacks.
 */
public interface IFissionLoadManager {
    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);

    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);

    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);

    void loadNative(FissionSlot slot, NativeLoadListener listener);

    interface CachedLoadListener {
        void onMaterialCached();

        void onError(int code, String msg);

        void onMaterialCacheFailed(int code, String msg);
    }

    interface AsyncSplashLoadListener extends CachedLoadListener {
        void onLoad(List<IFissionSplash> list);
    }

    interface InterstitialLoadListener extends CachedLoadListener {
        void onLoad(List<IFissionInterstitial> list);
    }

    interface RewardVideoLoadListener extends CachedLoadListener {
        void onLoad(List<IFissionRewardVideo> list);
    }

    interface NativeLoadListener {
        void onLoad(List<IFissionNative> list);

        void onError(int code, String msg);
    }
}
