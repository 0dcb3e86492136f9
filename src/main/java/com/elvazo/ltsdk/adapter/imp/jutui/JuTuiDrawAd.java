/*
 * Loads and renders a self-rendered Draw ad from the JuTui SDK. load checks the slot, builds a
 * JuTui request and hands a JuTuiNativeLoadCallback to the SDK. That callback writes the returned
 * ad into nativeAdData, and the eCPM getters, isReady and showAd all read that field. The host
 * must supply a DrawAdCustomHolder before showAd, which binds the ad to the holder's root view and
 * attaches it to the given container.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.nativead.JuTuiNativeAd;
import com.elvazo.ltsdk.ta.core.nativead.JuTuiNativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 巨推自渲染 Draw 广告 Adapter。
 */
public final class JuTuiDrawAd extends BaseDrawAdapter {
    /**
     * SDK loader made on each load call and released by destroy; it is replaced, not reused, when
     * load runs again.
     */
    public JuTuiNativeAd nativeAd;
    /**
     * First ad from the load callback's list, written by JuTuiNativeLoadCallback; it is null
     * before loading finishes and after destroy.
     */
    public JuTuiNativeAdData nativeAdData;
    /**
     * Layout the host supplies through setExpressViewHolder; until it is set, showAd reports a
     * render failure.
     */
    public DrawAdCustomHolder expressHolder;

    @Override
    public final boolean isExpress() {
        return false;
    }

    @Override
    public final void reportBiddingSuccess(double ecpm, double secondEcpm) {
    }

    @Override
    public final void reportBiddingLoss(double winEcpm, String lossReason) {
    }

    @Override
    public final boolean isClientBidding() {
        return true;
    }

    @Override
    public final void setBidToken(String bidToken) {
    }

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        // Each guard reports a load failure with code 0 and returns before any SDK object is
        // created.
        if (adSlot == null || adSlot.getBuilder() == null || adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "广告位ID为空");
            return;
        }
        ADNInfo.Bean.MediaSiteBean bean = AdapterManager.getInstance().getMediaSite(adSlot);
        if (bean == null) {
            handleLoadFail(0, "not media site bean");
            return;
        }
        //模板广告位不走自渲染
        if (bean.isExpress()) {
            handleLoadFail(0, "not full ad");
            return;
        }
        String slotId = adSlot.getBuilder().getMediaNetworkAdId();
        JuTuiAdSlot adSlot1 = new JuTuiAdSlot.Builder()
                .setSlotId(slotId)
                // 原生广告类型
                .setAdType(1)
                // 拉取超时时间 5 秒
                .setFetchTime(5 * 1000)
                .build();
        // The callback keeps a reference to this adapter, so the ad is usable only after the SDK
        // calls it back.
        nativeAd = new JuTuiNativeAd(context, adSlot1, new JuTuiNativeLoadCallback(this));
        // 加载广告
        nativeAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // Exact opposite of isDestroy: the ad data is present and the SDK still reports it as
        // valid.
        return nativeAdData != null && nativeAdData.isValid();
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
        this.expressHolder = holder;
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        return nativeAdData == null ? null : new JuTuiDrawAdDataSource(nativeAdData);
    }

    @Override
    public boolean isDestroy() {
        return nativeAdData == null || !nativeAdData.isValid();
    }

    @Override
    public void destroy() {
        // The ad data is released before the loader and both fields are cleared, so afterwards
        // isReady is false and getEcpm returns 0.0.
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public double getEcpm() {
        if (nativeAdData == null) {
            return 0.0;
        }
        // A preset value other than -1 overrides the network's value: a preset of 12.0 returns
        // 12.0, while a preset of -1 with an ad eCPM of 8.5 returns 8.5.
        if (this.adapter != null && this.adapter.getPresetEcpm() != -1) {
            return this.adapter.getPresetEcpm();
        }
        return nativeAdData.getEcpm();
    }

    @Override
    public final double getFloorEcpm() {
        // The floor, min, max and default getters all return the same shared default.
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final double getBiddingEcpm() {
        if (nativeAdData != null) {
            // The larger of the two values wins, so a preset can only raise the bid: a preset of
            // 12.0 against 8.5 gives 12.0, and a preset of 3.0 against 8.5 gives 8.5.
            return Math.max(nativeAdData.getEcpm(), getEcpm());
        }
        return 0.0;
    }

    /**
     * 渲染广告
     *
     * @param root 渲染建议容器，有可能为空
     */
    @Override
    public void showAd(ViewGroup root) {
        // The checks run in this order: container, data, holder, root view. The first one that
        // fails reports a render failure with code 0, and nothing is attached.
        if (root == null) {
            notifyRenderFail(0, "广告容器为空");
            return;
        }
        if (nativeAdData == null) {
            notifyRenderFail(0, "广告数据为空");
            return;
        }
        if (expressHolder == null) {
            notifyRenderFail(0, "自渲染布局未设置");
            return;
        }

        ViewGroup nativeView = expressHolder.getRootView();
        if (nativeView == null) {
            notifyRenderFail(0, "自渲染根视图为空");
            return;
        }
        // 设置交互监听
        List<View> sensorViews = new ArrayList<>();
        sensorViews.add(nativeView);

        // The ad is bound to the view before the view is attached, and the whole root view is the
        // only interaction view passed.
        nativeAdData.bindAdToView(root.getContext(), nativeView, sensorViews, expressHolder.getCloseView());
        nativeAdData.setNativeAdEventListener(new JuTuiNativeEventListener(this));

        // An Android view can have only one parent, so the view is detached from any earlier
        // container; addView would throw otherwise.
        if (nativeView.getParent() != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }
        root.addView(nativeView);
        expressHolder.showAd();
        // 曝光上报
        AdReporter.report(adSlot, this);
    }
}
