package com.elvazo.ltsdk.core.fs.api.interfaces;

import android.view.View;

import android.view.ViewGroup;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: a splash ad.
 */
public interface IFissionSplash extends IFission {
    void setSplashInteractionListener(SplashInteractionListener listener);

    void showSplash(ViewGroup container);

    interface SplashInteractionListener {
        void onClick(View view);

        void onShow();

        void onShowFailed(int code, String msg);

        void onSkip();

        void onPresent();

        void onClose();
    }
}
