package com.elvazo.ltsdk.core.fs.api.interfaces;

import android.view.View;

import android.app.Activity;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: an interstitial ad.
 */
public interface IFissionInterstitial extends IFission {
    void setInterstitialInteractionListener(InterstitialInteractionListener listener);

    void showInterstitial(Activity activity);

    interface InterstitialInteractionListener {
        void onClick(View view);

        void onShow();

        void onShowFailed(int code, String msg);

        void onClose();
    }
}
