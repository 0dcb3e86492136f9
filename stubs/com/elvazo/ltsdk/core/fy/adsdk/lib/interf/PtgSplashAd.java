package com.elvazo.ltsdk.core.fy.adsdk.lib.interf;

import android.view.ViewGroup;

import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: a loaded splash ad.
 */
public interface PtgSplashAd {
    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);

    double getEcpm();

    boolean isReady();

    void destroy();

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onDismiss(int reason);

        void onAdTimeOver();

        void onRenderError(AdError error);

        void onRenderSuccess();
    }
}
