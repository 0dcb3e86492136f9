/*
 * Loads one native draw ad from the blk network for a mediation slot and shows it either as a
 * network-rendered feed view or inside a caller-supplied custom layout. load validates the slot,
 * picks express or self-render from the media site config, and starts an asynchronous NativeAd
 * request whose NativeAdLoadCallback receives this adapter. showAd needs nativeAdData to be
 * present and, for self-render, setExpressViewHolder to have been called first. Price queries read
 * the NativeAd bid price unless a preset eCPM overrides it, and destroy releases the ad data, the
 * request object and the cached data source.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.blk.api.AdRequest;
import com.elvazo.ltsdk.core.blk.api.NativeAd;
import com.elvazo.ltsdk.core.blk.api.NativeAdData;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;

import java.util.ArrayList;

public final class BlkDrawAdapter extends BaseDrawAdapter {

    /**
     * Request object, non-null from load until destroy; the readiness and price checks all go
     * through it.
     */
    public NativeAd nativeAd;
    /**
     * Loaded ad content; this class only reads and clears it, and its express flag selects the
     * rendering path in showAd.
     */
    public NativeAdData nativeAdData;
    /**
     * Layout used for self-rendered ads; it must be set before showAd when the ad is not express.
     */
    public DrawAdCustomHolder expressViewHolder;
    /**
     * Lazily built wrapper around nativeAdData for self-render callers; it is cleared on destroy
     * so a later call builds a new one.
     */
    public DataSource dataSource;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);

        // Each missing piece fails the load with code 0 and returns before any network request is
        // made.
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
        ADNInfo.Bean.MediaSiteBean mediaSiteAdapter = AdapterManager.getInstance().getMediaSite(slot);
        // A missing media site config counts as not express, so the request then asks for a
        // self-rendered ad.
        boolean isExpressSite = mediaSiteAdapter != null && mediaSiteAdapter.isExpress();
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(slot.getBuilder().getMediaNetworkAdId())
                .setIsExpressAd(isExpressSite)
                .build();
        nativeAd = new NativeAd(adRequest, new NativeAdLoadCallback(this));
        nativeAd.loadAd();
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
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        // The data is destroyed before the request object, and each reference is nulled so isReady
        // and getEcpm report no ad afterwards.
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        dataSource = null;
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        // Only self-rendered ads expose a data source; express ads and an unloaded adapter yield
        // null.
        if (nativeAdData != null && !nativeAdData.isExpressAd()) {
            if (dataSource == null) {
                dataSource = new DataSource(nativeAdData);
            }
            return dataSource;
        }
        return null;
    }

    @Override
    public double getEcpm() {
        // 没有数据 返回
        if (nativeAd == null) {
            return 0;
        }
        // A preset of -1 means none is set; any other value replaces the network bid, e.g. preset
        // 20 with bid 12.5 returns 20.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return nativeAd.getBidPrice();
    }

    @Override
    public boolean isDestroy() {
        // isDestroy and isExpired share this test, so both are true exactly when isReady is false.
        return nativeAd == null || !nativeAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return nativeAd == null || !nativeAd.isReady();
    }

    @Override
    public boolean isExpress() {
        return nativeAdData != null && nativeAdData.isExpressAd();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder drawAdCustomHolder) {
        expressViewHolder = drawAdCustomHolder;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (viewGroup == null) {
            notifyRenderFail(0, "viewGroup is null");
            return;
        }
        if (nativeAdData == null) {
            notifyRenderFail(0, "广告数据为空");
            return;
        }
        // Express path: the network supplies the finished view and this adapter only attaches it
        // and sets the event listener.
        if (isExpress()) {
            View feedView = nativeAdData.getFeedView();
            if (feedView == null) {
                notifyRenderFail(0, "模板视图为空");
                return;
            }
            nativeAdData.setNativeAdEventListener(new BlkNativeEventListener(this));
            // An Android view can have only one parent, so it is detached from any earlier
            // container before being added here.
            ViewParent parent = feedView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(feedView);
            }
            viewGroup.addView(feedView);
        } else {
            // 自己处理渲染
            if (expressViewHolder == null) {
                notifyRenderFail(0, "自渲染需要 setExpressViewHolder 提供布局");
                return;
            }
            // Self-render path: the holder's root is registered as the only click view, then moved
            // into the container and shown.
            View rootView = expressViewHolder.getRootView();
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(rootView);
            nativeAdData.bindViewForInteraction(rootView, clickViews, new BlkDrawInteractionListener(this));
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            viewGroup.addView(rootView);
            expressViewHolder.showAd();
            // The impression report is made here only for self-rendered ads; the express branch
            // makes no such call.
            AdReporter.report(adSlot, this);
            // The close button is optional; when present, its click goes to NativeAdClickListener.
            if (expressViewHolder.getCloseView() != null) {
                expressViewHolder.getCloseView().setOnClickListener(new NativeAdClickListener(this));
            }
        }
    }

    @Override
    public double getBiddingEcpm() {
        // The result is max(bid, getEcpm()), so bid 12.5 with preset 20 gives 20, and with no
        // preset it equals the bid.
        return nativeAd == null ? 0 :  Math.max(nativeAd.getBidPrice(), getEcpm());
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingLoss(double _biddingPrice, String msg) {

    }

    @Override
    public void reportBiddingSuccess(double _winnerPrice, double _secondPrice) {

    }

    @Override
    public void setBidToken(String requestId) {

    }

}
