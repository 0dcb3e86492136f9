/*
 * Loads and renders a self-rendered Draw ad through the Wind SDK. load requests one ad and
 * registers a WindNativeLoadListener, which stores the returned ad in adData and reports the bid.
 * The eCPM getters parse the string the SDK returns. showAd binds adData to the host-supplied
 * holder's root view with a WindNativeEventListener, then attaches that view to the container.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wind 自渲染 Draw 广告 Adapter。
 */
public final class WindDrawAd extends BaseDrawAdapter {
    /**
     * Loader created in load; getEcpm and getBiddingEcpm read their value from it rather than from
     * adData.
     */
    public WindNativeUnifiedAd unifiedAd;
    /**
     * Set by WindNativeLoadListener from the first ad in the list; it alone decides isReady.
     */
    public WindNativeAdData adData;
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
        // The request carries the network slot ID from the builder, an empty string and null.
        WindNativeAdRequest request = new WindNativeAdRequest(
                adSlot.getBuilder().getMediaNetworkAdId(),
                "",
                null);
        unifiedAd = new WindNativeUnifiedAd(request);
        unifiedAd.setNativeAdLoadListener(new WindNativeLoadListener(this));
        //设置加载广告条数
        unifiedAd.loadAd(1);
    }

    @Override
    public boolean isReady() {
        return adData != null;
    }

    @Override
    public boolean isExpired() {
        // isExpired and isDestroy both always return false, whatever the ad's state.
        return false;
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
        this.expressHolder = holder;
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        return new WindDrawAdDataSource(adData);
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public void destroy() {
        // Only the loader is destroyed, and the fields keep their references.
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }

    @Override
    public double getEcpm() {
        if (unifiedAd == null) {
            return 0.0;
        }
        if (this.adapter != null && this.adapter.getPresetEcpm() != -1) {
            return this.adapter.getPresetEcpm();
        }
        // The SDK returns the eCPM as a string: "15.5" gives 15.5, while null or text that cannot
        // be parsed gives 0.0.
        try {
            return unifiedAd.getEcpm() == null ? 0.0 : (double) (Double.parseDouble(unifiedAd.getEcpm()));
        } catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    public final double getFloorEcpm() {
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
        if (unifiedAd == null) {
            return 0.0;
        }
        try {
            // A preset is reached only when the string is non-null: with "10" and a preset of 20.0
            // the result is max(10.0, 20.0) = 20.0, and a null string gives 0.0.
            return unifiedAd.getEcpm() == null ? 0.0 : (double) Math.max(
                    (double) (Double.parseDouble(unifiedAd.getEcpm())),
                    getEcpm());
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * 渲染广告
     *
     * @param root 渲染建议容器，有可能为空
     */
    @Override
    public void showAd(ViewGroup root) {
        // The checks run in this order: data, holder, container. Each one that fails reports a
        // render failure with code 0.
        if (adData == null) {
            notifyRenderFail(0, "自渲染广告数据为空");
            return;
        }
        if (expressHolder == null) {
            notifyRenderFail(0, "渲染失败，自渲染布局异常");
            return;
        }
        if (root == null) {
            notifyRenderFail(0, "渲染失败，广告容器 = null");
            return;
        }
        // 设置交互监听
        List<View> sensorViews = new ArrayList<>();
        sensorViews.add(expressHolder.getRootView());

        // The clickable view list and the sensor list are separate lists, and each holds only the
        // root view.
        List<View> views = new ArrayList();
        views.add(expressHolder.getRootView());
        adData.bindViewForInteraction(
                expressHolder.getRootView(),
                views,
                sensorViews,
                expressHolder.getCloseView(),
                new WindNativeEventListener(this));
        // 展示广告
        if (expressHolder.getRootView() != null && expressHolder.getRootView().getParent() != null) {
            ((ViewGroup) expressHolder.getRootView().getParent()).removeView(expressHolder.getRootView());
        }
        // The view is added only after any earlier parent has let it go, because an Android view
        // can have just one parent.
        root.addView(expressHolder.getRootView());
        expressHolder.showAd();
        // 曝光上报
        AdReporter.report(adSlot, this);
    }
}
