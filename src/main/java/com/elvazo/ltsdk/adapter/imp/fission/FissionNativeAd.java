/*
 * Adapts a Fission SDK native ad to the draw-ad adapter contract, with both template (express) and
 * self-rendered display. load checks the slot, SDK state and media site config, records whether
 * the site is express, and requests one ad. NativeLoadAdapter then stores the ad in nativeAd and
 * reports its price. showAd branches on express: the template path adds the SDK's express view,
 * and the custom path lays out the holder root view given earlier through setExpressViewHolder.
 * There is no cached flag, so the ad counts as ready as soon as nativeAd is set.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.fs.api.FissionSdk;
import com.elvazo.ltsdk.core.fs.api.FissionSlot;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public final class FissionNativeAd extends BaseDrawAdapter {
    public IFissionNative nativeAd;

    /**
     * Supplied through setExpressViewHolder; required before showAd on the self-render path.
     */
    public DrawAdCustomHolder customHolder;

    /**
     * Built lazily by getDrawAdDataSource and dropped in destroy.
     */
    public NativeDrawDataSource dataSource;

    /**
     * Copied from the media site bean in load. It picks the show path and decides whether a data
     * source is offered.
     */
    public boolean express;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        if (adSlot == null || adSlot.getBuilder() == null || adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot or mediaId is null");
            return;
        }

        if (!FissionSdk.isInitSuccess()) {
            handleLoadFail(0, "not init success");
            return;
        }

        // The media site lookup is the only source of the express flag, so a slot without one
        // fails here instead of loading.
        ADNInfo.Bean.MediaSiteBean mediaInfo = AdapterManager.getInstance().getMediaSite(adSlot);
        if (mediaInfo == null) {
            handleLoadFail(0, "not media site bean");
            return;
        }

        this.express = mediaInfo.isExpress();

        FissionSlot fissionSlot = new FissionSlot.Builder()
                .setContext(context)
                .setSlotId(adSlot.getBuilder().getMediaNetworkAdId())
                .setCount(1)
                .build();

        FissionSdk.getLoadManager().loadNative(fissionSlot, new NativeLoadAdapter(this));
    }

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
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        dataSource = null;
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        // Template ads render their own view, so no data source is exposed for them. Otherwise one
        // NativeDrawDataSource is created per ad and reused until destroy clears it.
        if (express) {
            return null;
        }
        if (nativeAd == null) {
            return null;
        }
        if (dataSource == null) {
            dataSource = new NativeDrawDataSource(nativeAd);
        }
        return dataSource;
    }

    @Override
    public double getEcpm() {
        if (nativeAd == null) {
            return 0;
        }
        // A preset eCPM other than -1 takes precedence over the SDK price; an exception from
        // getECpm falls back to 0.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        try {
            return nativeAd.getECpm();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isDestroy() {
        // Readiness and expiry depend only on nativeAd. They flip as soon as NativeLoadAdapter
        // stores an ad, and flip back after destroy or a tap on the close view.
        return nativeAd == null;
    }

    @Override
    public boolean isExpired() {
        return nativeAd == null;
    }

    @Override
    public boolean isExpress() {
        return express;
    }

    @Override
    public boolean isReady() {
        return nativeAd != null;
    }

    @Override
    public void setBidToken(String bidToken) {
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        if (nativeAd == null) {
            return 0;
        }
        try {
            // For example, an SDK price of 2.5 with a preset of 4.0 bids 4.0; with no preset the
            // result equals the SDK price.
            return Math.max(nativeAd.getECpm(), getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void reportBiddingSuccess(double cpm, double winBidPrice) {
    }

    @Override
    public void reportBiddingLoss(double winBidPrice, String winAdnID) {
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
        this.customHolder = holder;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (nativeAd == null) {
            notifyRenderFail(0, "广告对象为空");
            return;
        }
        if (viewGroup == null) {
            notifyRenderFail(0, "viewGroup is null");
            return;
        }
        if (express) {
            // The express view is built from the container's context. A null view ends the show
            // with a render failure, and nothing is added.
            View expressView = nativeAd.getExpressView(viewGroup.getContext());
            if (expressView == null) {
                notifyRenderFail(0, "模板渲染失败，expressView 为空");
                return;
            }
            // The listener is set before the view is attached, so template show and click events
            // reach this adapter.
            nativeAd.setNativeExpressListener(new NativeExpressInteractionAdapter(this));
            viewGroup.addView(expressView);
        } else {
            renderCustomView(viewGroup);
        }
    }

    // 自渲染关闭按钮点击
    @SensorsDataInstrumented
    public void onCloseViewClick(View mCloseView) {
        // This destroys the SDK ad and clears nativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Closing is reported after the ad is released, so at that point isReady already returns
        // false.
        notifyClosed();
        SensorsDataAutoTrackHelper.trackViewOnClick(mCloseView);
    }

    public void renderCustomView(ViewGroup viewGroup) {
        if (customHolder == null) {
            notifyRenderFail(0, "自渲染需要 setExpressViewHolder 提供布局");
            return;
        }
        ViewGroup rootView = customHolder.getRootView();
        if (rootView == null) {
            notifyRenderFail(0, "rootView 为空");
            return;
        }
        // The root view is registered as the click, creative and other view alike, so the SDK
        // receives the whole layout in every role.
        ArrayList<View> clickViewList = new ArrayList<>();
        clickViewList.add(rootView);
        ArrayList<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(rootView);
        ArrayList<View> otherViewList = new ArrayList<>();
        otherViewList.add(rootView);
        View closeView = customHolder.getCloseView();

        // The close view is handed to the SDK and also gets a local click listener below, which
        // routes to onCloseViewClick.
        nativeAd.setNativeInteractionListener(rootView,
                clickViewList,
                creativeViewList,
                otherViewList,
                closeView,
                new NativeInteractionAdapter(this));
        if (closeView != null) {
            closeView.setOnClickListener(v -> onCloseViewClick(v));
        }
        // A View can have only one parent, and addView throws if the child is still attached. So
        // the root is detached from any earlier container first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        viewGroup.addView(rootView);
        // The holder is shown and the impression reported only after the root view is in the
        // container.
        customHolder.showAd();
        AdReporter.report(adSlot, this);
    }
}
