/*
 * Adapts a recycler mix-feed source to draw ads. load builds a full-screen, muted, autoplaying
 * slot for one ad and starts a RecyclerMixAdEventLoader; FeedLoadListener stores the first result
 * in adData and reports its price. showAd takes one of two paths. Express ads render themselves,
 * and FeedExpressInteractionListener adds the rendered view. Other ads are bound to the custom
 * holder given through setExpressViewHolder, which must be called before showAd. DrawDataSource
 * exposes the creative fields of adData to callers.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.recycler.RecyclerAdData;
import com.elvazo.ltsdk.art.core.ad.recycler.RecyclerMixAdEventLoader;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.elvazo.ltsdk.utils.AppContext;

import java.util.ArrayList;

public final class DrawAdapter extends BaseDrawAdapter {
    /**
     * Set by FeedLoadListener and null until a load succeeds. Each query here and in
     * DrawDataSource treats null as having no ad.
     */
    public RecyclerAdData adData;

    /**
     * The layout used for non-express ads. If it is not set, showAd reports a render failure on
     * the non-express path.
     */
    public DrawAdCustomHolder customHolder;

    @Override
    public final void load(Context mContext, LTAdSlot mAdSlot) {
        super.load(mContext, mAdSlot);
        // The slot covers the whole screen in pixels, with sound muted, video autoplay on and the
        // skip button shown, and asks for one ad. Unlike the banner, load checks neither the slot
        // nor the Activity first.
        LtAdSlot slot = new LtAdSlot.Builder()
                .setPid(adSlot.getBuilder().getMediaNetworkAdId())
                .setFetchCount(1)
                .setWidth(AppContext.context.getResources().getDisplayMetrics().widthPixels)
                .setHeight(AppContext.context.getResources().getDisplayMetrics().heightPixels)
                .setVideoMute(true)
                .setIsVideoAutoPlay(true)
                .setIsHideSkipBtn(false)
                .build();
        // The loader is not kept in a field; destroy releases adData instead.
        RecyclerMixAdEventLoader loader = new RecyclerMixAdEventLoader(context, slot, new FeedLoadListener(this));
        loader.loadAd();

    }

    @Override
    public final void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }

    /**
     * Returns 0 when there is no ad. Otherwise a preset eCPM other than -1 from the inherited
     * adapter wins, and failing that the ad's own price is used.
     */
    @Override
    public final double getEcpm() {
        if (null == this.adData) {
            return 0;
        }
        if (null != this.adapter && this.adapter.getPresetEcpm() != -1) {
            return this.adapter.getPresetEcpm();
        }
        // the price lookup is tried twice before falling back to 0
        try {
            return this.adData.getData().getPrice();
        } catch (Exception e) {
        }
        try {
            return this.adData.getData().getPrice();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The result is never below getEcpm. For example, price 4 with preset 9 gives 9.
     */
    @Override
    public final double getBiddingEcpm() {
        if (null == this.adData) {
            return 0;
        }
        try {
            return Math.max(this.adData.getData().getPrice(), this.getEcpm());
        } catch (Exception e) {
        }
        try {
            return Math.max(this.adData.getData().getPrice(), this.getEcpm());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The floor, min, default and max bounds are all 0 for this source.
     */
    @Override
    public final double getFloorEcpm() {
        return 0;
    }

    @Override
    public final double getMinEcpm() {
        return 0;
    }

    @Override
    public final double getDefaultEcpm() {
        return 0;
    }

    @Override
    public final double getMaxEcpm() {
        return 0;
    }

    @Override
    public final boolean isClientBidding() {
        return true;
    }

    @Override
    public final void reportBiddingSuccess(double customTargetPrice, double customOtherPrice) {
    }

    @Override
    public final void reportBiddingLoss(double lossPrice, String lossAdn) {
    }

    @Override
    public final void setBidToken(String token) {
    }

    /**
     * Whenever there is no ad or the ad reports itself invalid, the adapter counts as expired and
     * destroyed and not ready.
     */
    @Override
    public final boolean isExpired() {
        return adData == null || !adData.isAdValid();
    }

    /**
     * Returns false when there is no ad, so showAd's express branch runs only for a loaded
     * native-express ad.
     */
    @Override
    public final boolean isExpress() {
        return adData != null && adData.isNativeExpress();
    }

    @Override
    public final boolean isReady() {
        return adData != null && adData.isAdValid();
    }

    @Override
    public final boolean isDestroy() {
        return adData == null || !adData.isAdValid();
    }

    @Override
    public final void showAd(ViewGroup mAdContainer) {
        if (adData == null) {
            notifyRenderFail(0, "广告渲染失败");
            return;
        }
        // render takes an Activity, so the container's own Context must be one. A container
        // created from an application context fails here.
        if (!(mAdContainer.getContext() instanceof Activity)) {
            notifyRenderFail(0, "广告渲染失败，布局的父Context对象必须是Activity");
            return;
        }
        Activity activity = (Activity) mAdContainer.getContext();
        // On the express path the listener adds the express view once rendering succeeds, so
        // nothing is added to the container here.
        if (isExpress()) {
            adData.setExpressAdInteractionListener(new FeedExpressInteractionListener(this,mAdContainer));
            adData.render(activity);
        } else {
            if (customHolder == null) {
                notifyRenderFail(0, "未提供自渲染布局");
                return;
            }
            // On the non-express path, a full-size FrameLayout is laid over the holder's root and
            // passed as the only click view, so the whole layout area is registered for clicks.
            ViewGroup render = customHolder.getRootView();

            FrameLayout clickUi = new FrameLayout(render.getContext());
            render.addView(clickUi, new ViewGroup.LayoutParams(-1, -1));
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(clickUi);
            adData.bindAdToView(context, mAdContainer, clickViews, new FeedInteractionForwarder(this));
            // The report is sent before render. After render, the holder's root is added to the
            // container and the holder's showAd is called.
            AdReporter.report(adSlot, this);
            adData.render(activity);
            mAdContainer.addView(customHolder.getRootView());
            if (customHolder != null) {
                customHolder.showAd();
            }
        }

    }



    /**
     * Must be called before showAd for ads that are not express.
     */
    @Override
    public final void setExpressViewHolder(DrawAdCustomHolder drawAdCustomHolder) {
        customHolder = drawAdCustomHolder;
    }


    /**
     * Returns a new DrawDataSource on each call. Each one reads the live adData, so it also
     * reflects a later load.
     */
    @Override
    public final DrawAdDataSource getDrawAdDataSource() {
        return new DrawDataSource(this);
    }



}
