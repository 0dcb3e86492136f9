package com.elvazo.ltsdk.core.fy.adsdk.lib.interf;

import android.app.Activity;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: a loaded interstitial.
 */
public interface PtgInterstitialAd {
    void setInterstitialInteractionListener(InterstitialInteractionListener listener);

    void showInterstitialAd(Activity activity);

    double getEcpm();

    boolean isReady();

    void destroy();

    interface InterstitialInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();
    }
}
