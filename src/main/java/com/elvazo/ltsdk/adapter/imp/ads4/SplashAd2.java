/*
 * Loads and renders a splash ad through the LtmbSdk singleton, passing a SplashAdListener2 that
 * stores the loaded TemplateAd in the public templateAd field and then reports load success. That
 * field is shared state: readiness, expiry and eCPM read it, rendering uses it, and destroy closes
 * and clears it. showAd checks the ad and container, then renders on AsyncExecutor. If the
 * container's context is an Activity, it is handed to the ad before rendering.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.sdk.AdLoadParams;
import com.elvazo.ltsdk.core.kat.sdk.LtmbSdk;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

public final class SplashAd2 extends SplashAdapter {

    /**
     * Written by SplashAdListener2.onAdLoaded. It is null before loading finishes and after
     * destroy.
     */
    public TemplateAd templateAd;

    @Override
    public void init(Context context, LTAdSlot ltAdSlot) {
        super.init(context, ltAdSlot);

        // Each failed check reports a load failure with code 0 and returns without requesting an
        // ad.
        if (slot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }

        if (slot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }

        if (slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        // The timeout is narrowed to int by the cast, and mute and the shake button are always on.
        AdLoadParams buildParam = new AdLoadParams.Builder()
                .setSposId(slot.getBuilder().getMediaNetworkAdId())
                .setLoadTimeOut((int) slot.getBuilder().getTimeout())
                .setMute(true)
                .setShakeButton(true)
                .build();

        LtmbSdk.getInstance().loadSplashAd(this.context, buildParam, new SplashAdListener2(this));
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    /**
     * 取广告自身 eCPM 与 {@link #getEcpm()} 中的较大值
     */
    @Override
    public double getBiddingEcpm() {
        if (templateAd == null) {
            return 0;
        }

        // If the proxy throws, this stays 0. For example, with the ad at 90 and a preset of 60,
        // the result is max(90, 60) = 90.
        int adControllerProxyECPM = 0;
        try {
            adControllerProxyECPM = templateAd.getAdControllerProxy().getECPM();
        } catch (Exception ignored) {}

        try {
            return Math.max(adControllerProxyECPM, getEcpm());
        } catch (Exception ignored) { }

        return 0;
    }

    @Override
    public double getDefaultEcpm() {
        // The default, floor, max and min all return the same shared default.
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        if (templateAd == null) {
            return 0;
        }

        // -1 表示未预设 eCPM
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            // A preset value takes priority over the ad's reported eCPM.
            return adapter.getPresetEcpm();
        }

        int adControllerProxyECPM = 0;
        if (templateAd != null) {
            try {
                adControllerProxyECPM = templateAd.getAdControllerProxy().getECPM();
            } catch (Exception ignored) { }
        }

        return adControllerProxyECPM;
    }

    @Override
    public boolean isExpired() {
        // Expired and destroyed share one test: there is no ad, or the proxy is not ready.
        return templateAd == null || !templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isDestroy() {
        return templateAd == null || !templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isReady() {
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // The checks run in order, and each failure reports a render failure with code 0 without
        // rendering.
        if (templateAd == null) {
            notifyRenderFail(0, "\u5e7f\u544a\u5bf9\u8c61\u4e3a\u7a7a\uff0c\u6e32\u67d3\u5931\u8d25");
            return;
        }

        if (!isReady()) {
            notifyRenderFail(0, "\u5e7f\u544a\u672a\u5c31\u7eea\uff0c\u6e32\u67d3\u5931\u8d25");
            return;
        }

        if (viewGroup == null) {
            notifyRenderFail(0, "\u5bb9\u5668\u4e3a\u7a7a\uff0c\u6e32\u67d3\u5931\u8d25");
            return;
        }

        // Rendering happens on the executor, so errors reach the caller only through
        // notifyRenderFail.
        AsyncExecutor.execute(() -> showInContainer(viewGroup));
    }

    /**
     * This expects templateAd to be set. If destroy cleared it before the task ran, the resulting
     * NullPointerException is caught and reported as a render failure.
     */
    public void showInContainer(ViewGroup viewGroup) {
        try {
            final Context context = viewGroup.getContext();
            // A context that is not an Activity skips setActivity, but rendering is still
            // attempted.
            if (context instanceof Activity) {
                final Activity topActivity = (Activity) context;
                templateAd.setActivity(topActivity);
            }
            templateAd.render(viewGroup);
        } catch (Exception e) {
            notifyRenderFail(0, e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Errors from closeAd are ignored, and clearing the field makes isReady return false from
        // then on.
        if (templateAd != null) {
            try {
                templateAd.getAdControllerProxy().closeAd();
            } catch (Exception ignored) { }
            templateAd = null;
        }
    }

    /**
     * The bid token and bidding outcomes are accepted but not used.
     */
    @Override
    public void setBidToken(String s) { }

    @Override
    public void reportBiddingLoss(double secondPrice, String winnerAppId) { }

    @Override
    public void reportBiddingSuccess(double myPrice, double secondPrice) { }

}
