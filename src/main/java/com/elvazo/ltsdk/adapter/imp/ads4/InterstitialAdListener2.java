/*
 * Relays interstitial callbacks from LtmbSdk to InterstitialAdapter. A successful load stores the
 * TemplateAd in the adapter's ad field, and onResourceReady then reports its ECPM as the bid.
 * Clicks, closes, exposures, load errors and show errors each forward to one adapter method;
 * exposure failure and skip do nothing.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.AdListener;

/**
 * 插屏广告 SDK 级回调监听器。
 *
 * <p>将 SDK（{@link AdListener}）回调转发给外层 {@link InterstitialAdapter}，
 * 并在 {@link #onResourceReady()} 中执行竞价结果上报。
 */
public final class InterstitialAdListener2 implements AdListener {


    // ── 字段 ──────────────────────────────────────────────────────────────────

    public final InterstitialAdapter adapter;

    // ── 构造器 ────────────────────────────────────────────────────────────────

    public InterstitialAdListener2(InterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    // ── AdListener 实现 ───────────────────────────────────────────────────────

    @Override
    public void onAdClicked() {
        adapter.notifyClicked();
    }

    @Override
    public void onAdClosed() {
        adapter.notifyClosed();
    }

    @Override
    public void onAdExposure() {
        adapter.onExposed();
    }

    @Override
    public void onAdExposureFailed(int code, String message) {
        // 曝光失败，空实现
    }

    @Override
    public void onAdLoaded(TemplateAd ad) {
        // 广告对象为空，加载失败
        if (ad == null) {
            adapter.handleLoadFail(0, "ad obj = null");
            return;
        }
        // The bid is deferred until onResourceReady reads the stored ad.
        adapter.ad = ad;
    }

    @Override
    public void onAdSkipped() {
        // 广告跳过，空实现
    }

    @Override
    public void onLoadError(int code, String message) {
        adapter.handleLoadFail(code, message);
    }

    @Override
    public void onResourceReady() {
        // 资源准备完成：上报 ECPM 竞价结果
        if (adapter.ad == null) {
            adapter.handleLoadFail(0, "ad obj = null");
            return;
        }
        // There is no try block here, so an exception from getECPM propagates out of this callback
        // instead of becoming a bid of 0.
        int ecpm = adapter.ad.getAdControllerProxy().getECPM();
        // A non-positive price is bid as 0, while a positive one such as 20 passes unchanged.
        if (ecpm > 0) {
            adapter.handleBidResult(ecpm, "");
        } else {
            adapter.handleBidResult(0, "");
        }
    }

    @Override
    public void onShowError(int code, String message) {
        adapter.notifyRenderFail(code, message);
    }

}
