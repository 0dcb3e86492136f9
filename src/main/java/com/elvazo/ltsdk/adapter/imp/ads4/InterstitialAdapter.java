/*
 * Loads an interstitial through LtmbSdk after validating the slot, and holds the single TemplateAd
 * that InterstitialAdListener2 writes into ad. Readiness, expiry and destroyed state all derive
 * from ad and its controller proxy's isReady. Pricing prefers a preset ECPM over the SDK value.
 * showAd checks ad, readiness and the Activity synchronously, then shows through AsyncExecutor.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.sdk.AdLoadParams;
import com.elvazo.ltsdk.core.kat.sdk.LtmbSdk;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

/**
 * 插屏广告适配器。
 *
 * <p>通过 {@link LtmbSdk#loadInterstitialAd} 加载，客户端竞价模式，
 * 加载成功后 {@link InterstitialAdListener2#onResourceReady()} 自动回调竞价。
 */
public final class InterstitialAdapter extends BaseInterstitialAdapter {
    // ── 字段 ──────────────────────────────────────────────────────────────────

    /**
     * 模板广告实例。null 表示未加载或已释放。
     */
    public TemplateAd ad;

    // ── 加载入口 ──────────────────────────────────────────────────────────────

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        // The checks below read this.adSlot rather than the adSlot parameter, so they depend on
        // the state left by super.load.
        super.load(context, adSlot);

        // 参数校验
        if (this.adSlot == null) {
            // Each missing link gets its own failure message, and no SDK call is made.
            handleLoadFail(0, "slot obj = null");
            return;
        }
        if (this.adSlot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }
        if (this.adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        // 构建加载参数并调用 SDK
        AdLoadParams params = new AdLoadParams.Builder()
                .setSposId(this.adSlot.getBuilder().getMediaNetworkAdId())
                .setLoadTimeOut((int) this.adSlot.getBuilder().getTimeout())
                .setMute(true)
                .setShakeButton(true)
                .build();

        // No width or height is set for this format. The shake button is enabled and the timeout
        // is narrowed to int. The load uses this.context, not the context parameter.
        InterstitialAdListener2 mAdListener2 = new InterstitialAdListener2(this);
        LtmbSdk.getInstance().loadInterstitialAd(this.context, params, mAdListener2);
    }

    // ── 生命周期 ──────────────────────────────────────────────────────────────

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        // Close errors are ignored and ad is cleared regardless, so every state query after
        // destroy reports not ready.
        if (ad != null) {
            try {
                ad.getAdControllerProxy().closeAd();
            } catch (Exception ignored) {
            }
            ad = null;
        }
    }

    // ── 价格 ──────────────────────────────────────────────────────────────────

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        // Without an ad the price is 0, even when a preset exists.
        if (ad == null) {
            return 0D;
        }
        // 优先使用预设的 ECPM（-1 表示未设置）
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // 直接从广告对象获取 ECPM
        int ecpm = 0;
        try {
            if (ad != null) {
                // The SDK value is an int, and an exception leaves it at 0.
                ecpm = ad.getAdControllerProxy().getECPM();
            }
        } catch (Exception e) {
        }
        return ecpm;
    }

    // ── 状态查询 ──────────────────────────────────────────────────────────────

    @Override
    public boolean isDestroy() {
        // Same test as isExpired and the exact inverse of isReady. None of the three catch
        // exceptions, so a throwing isReady propagates.
        return ad == null || !ad.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isExpired() {
        return ad == null || !ad.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isClientBidding() {
        // 客户端竞价，始终返回 true
        return true;
    }

    // ── 展示 ──────────────────────────────────────────────────────────────────

    @Override
    public void showAd(Activity activity) {
        // 广告对象为空
        if (ad == null) {
            // Checks run synchronously before anything is queued: null ad, not ready, then null
            // Activity, each with its own message.
            notifyRenderFail(0, "广告对象为空，展示失败");
            return;
        }
        // 广告未就绪
        if (!isReady()) {
            notifyRenderFail(0, "广告未就绪，展示失败");
            return;
        }
        // Activity 为空
        if (activity == null) {
            notifyRenderFail(0, "Activity 为空，展示失败");
            return;
        }
        // showInternal reads ad when the task runs. If destroy clears it in between, the resulting
        // exception is caught there and reported as a render failure.
        AsyncExecutor.execute(() -> {
            showInternal(activity);
        });
    }

    public void showInternal(Activity activity) {
        try {
            ad.getAdControllerProxy().showAd(activity);
        } catch (Exception e) {
            notifyRenderFail(0, e.getMessage());
        }
    }

    // ── 竞价 ──────────────────────────────────────────────────────────────────

    @Override
    public double getBiddingEcpm() {
        // 无模板广告实例
        if (ad == null) {
            return 0;
        }
        int ecpm = 0;
        try {
            if (ad != null) {
                ecpm = ad.getAdControllerProxy().getECPM();
            }
        } catch (Exception e) {
        }
        // The result is the larger of the SDK price and getEcpm. Example: with a preset of 10 and
        // an SDK price of 6 the bid is 10; with no preset both values are 6.
        double biddingEcpm = ecpm;
        try {
            return Math.max(biddingEcpm, getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void reportBiddingLoss(double winEcpm, String lossReason) {
        // 空实现
    }

    @Override
    public void reportBiddingSuccess(double secondEcpm, double myEcpm) {
        // 空实现
    }

    @Override
    public void setBidToken(String token) {
        // 空实现
    }
}
