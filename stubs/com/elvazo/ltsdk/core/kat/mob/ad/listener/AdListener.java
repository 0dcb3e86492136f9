package com.elvazo.ltsdk.core.kat.mob.ad.listener;

import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: template ad callbacks.
 */
public interface AdListener {
    void onLoadError(int code, String message);

    void onAdLoaded(TemplateAd ad);

    void onResourceReady();

    void onShowError(int code, String message);

    void onAdExposure();

    void onAdExposureFailed(int code, String message);

    void onAdClicked();

    void onAdClosed();

    void onAdSkipped();
}
