/*
 * Receives template-mode load and interaction callbacks from LtmbSdk and forwards them to the
 * owning DrawAdapter. onAdLoaded only stores the TemplateAd; the bid is sent later from
 * onResourceReady, which relies on onAdLoaded having stored it first. Clicks, closes, exposures,
 * load errors and show errors each map to one adapter method, while exposure failure and skip are
 * ignored.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.AdListener;

/**
 * 模板渲染信息流广告 SDK 级回调监听器。
 *
 * <p>将 SDK（{@link AdListener}）回调转发给外层 {@link DrawAdapter}，
 * 在 {@link #onResourceReady()} 中执行竞价结果上报。
 */
public final class ExpressDrawAdListener implements AdListener {


    // ── 字段 ──────────────────────────────────────────────────────────────────

    public final DrawAdapter adapter;

    // ── 构造器 ────────────────────────────────────────────────────────────────

    public ExpressDrawAdListener(DrawAdapter adapter) {
        this.adapter = adapter;
    }

    // ── AdListener 实现 ───────────────────────────────────────────────────────

    @Override
    public void onAdClicked() {
        adapter.setupClickHandler();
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
        // No bid is reported here; handleBidResult waits for onResourceReady.
        adapter.templateAd = ad;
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
        try {
            // If resources arrive with no stored ad, the load is failed instead of bid.
            if (adapter.templateAd == null) {
                adapter.handleLoadFail(0, "ad obj = null");
                return;
            }
            int ecpm = adapter.templateAd.getAdControllerProxy().getECPM();
            // A price of 0 or below, or an exception while reading it, is bid as 0. For example,
            // 15 is passed through and -3 becomes 0.
            if (ecpm > 0) {
                adapter.handleBidResult(ecpm, "");
            } else {
                adapter.handleBidResult(0, "");
            }
        } catch (Exception e) {
            adapter.handleBidResult(0, "");
        }
    }

    @Override
    public void onShowError(int code, String message) {
        adapter.notifyRenderFail(code, message);
    }

}
