/*
 * Adapts network native ads to the SDK's draw base class in one of two modes, chosen at load time
 * from the media-site configuration. In express mode the network supplies a finished view. In
 * self-render mode the ad data is bound to a DrawAdCustomHolder layout given through
 * setExpressViewHolder. NativeExpressLoader or NativeRenderLoader stores the first returned item
 * in expressData or renderData and clears the other. Readiness, destroy state, express mode and
 * eCPM all follow from which field is set. showAd() needs a finished load, and self-render mode
 * also needs a holder.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeExpress;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeExpressData;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeRender;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeRenderData;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;

import java.util.ArrayList;

public final class NativeAdapter extends BaseDrawAdapter {
    public LTAdQYNativeExpress expressAd;
    public LTAdQYNativeExpressData expressData;
    public LTAdQYNativeRender renderAd;
    public LTAdQYNativeRenderData renderData;
    public NativeDrawDataSource dataSource;
    public DrawAdCustomHolder expressHolder;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        // The network loaders need the media id, so the slot, its builder and the id are checked
        // first; if any is null, the load fails with code 0.
        if (adSlot == null || adSlot.getBuilder() == null || adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot or mediaId is null");
            return;
        }

        String mediaNetworkAdId = adSlot.getBuilder().getMediaNetworkAdId();

        // The Context is used if it is an Activity, else the tracker's current Activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }

        if (activity == null) {
            handleLoadFail(0, "load native ad requires Activity");
            return;
        }

        ADNInfo.Bean.MediaSiteBean mediaSiteBean = AdapterManager.getInstance().getMediaSite(adSlot);

        // A missing media-site entry selects self-render mode; only an explicit express flag
        // selects the express loader.
        if (mediaSiteBean != null && mediaSiteBean.isExpress()) {
            // Clearing this mode's data first keeps isReady() false for this mode until the loader
            // callback stores a new item.
            expressData = null;
            expressAd = new LTAdQYNativeExpress(activity, mediaNetworkAdId, new NativeExpressLoader(NativeAdapter.this));
            expressAd.loadExpressAD();
        } else {
            renderData = null;
            renderAd = new LTAdQYNativeRender(activity, mediaNetworkAdId, new NativeRenderLoader(NativeAdapter.this));
            renderAd.loadFeedAD();
        }
    }

    @Override
    public double getEcpm() {
        // With no loaded data the price is 0, even if a preset exists.
        if (expressData == null && renderData == null) {
            return 0;
        }
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // Express data is checked first; the loaders clear the other field, so normally only one
        // of the two is set.
        if (expressData != null) {
            return expressData.getECPM();
        }
        if (renderData != null) {
            return renderData.getECPM();
        }
        return 0;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingSuccess(double l, double realPrice) {
    }

    @Override
    public void reportBiddingLoss(double ecpm, String winner) {
    }

    @Override
    public boolean isDestroy() {
        // Destroyed here means no loaded data, so an adapter that has not loaded yet also counts
        // as destroyed.
        return expressData == null && renderData == null;
    }

    @Override
    public boolean isExpress() {
        return expressData != null;
    }

    @Override
    public boolean isReady() {
        return expressData != null || renderData != null;
    }

    /**
     * The data objects are destroyed before their loaders, and the cached data source is dropped
     * so getDrawAdDataSource() builds a new one after the next load.
     */
    @Override
    public void destroy() {
        if (renderData != null) {
            renderData.destroy();
            renderData = null;
        }
        if (expressData != null) {
            expressData.destroy();
            expressData = null;
        }
        if (renderAd != null) {
            renderAd.destroy();
            renderAd = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        dataSource = null;
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder viewHolder) {
        this.expressHolder = viewHolder;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (viewGroup == null) {
            notifyRenderFail(0, "viewGroup is null");
            return;
        }

        if (expressData != null) {
            // The listeners are attached at show time, so exposure, click, close and
            // render-failure callbacks for express ads reach this adapter only after showAd()
            // runs.
            expressData.setNativeExpressEventListener(new NativeExpressEventAdapter(NativeAdapter.this));
            expressData.setNativeExpressMediaListener(new ExpressMediaListener());
            View expressView = expressData.getExpressView();
            if (expressView == null) {
                notifyRenderFail(0, "express view is null");
                return;
            }
            viewGroup.addView(expressView);
            return;
        }

        if (renderData != null) {
            if (expressHolder == null) {
                notifyRenderFail(0, "自渲染需要 setExpressViewHolder 提供布局");
                return;
            }

            ViewGroup rootView = expressHolder.getRootView();
            // The holder's root view is the only registered click view, so a tap anywhere in the
            // layout counts as an ad click.
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(rootView);

            renderData.setNativeEventListener(new NativeRenderEventListener(NativeAdapter.this));
            renderData.setNativeMediaListener(new NativeRenderMediaListener());

            View feedView = renderData.bindAdToView(rootView, clickViews);
            // The bound view may already have a parent, and an Android view can have only one, so
            // it is detached before being added to viewGroup.
            if (feedView != null && feedView.getParent() != null) {
                ((ViewGroup) feedView.getParent()).removeView(feedView);
            }
            if (feedView != null) {
                viewGroup.addView(feedView);
            } else {
                viewGroup.addView(rootView);
            }
            expressHolder.showAd();
            // The report is made right after the holder shows, independent of any network exposure
            // callback.
            AdReporter.report(adSlot, this);
            // The close view is optional; when it exists, its click runs CloseClickListener, which
            // destroys renderData.
            if (expressHolder.getCloseView() != null) {
                expressHolder.getCloseView().setOnClickListener(new CloseClickListener(NativeAdapter.this));
            }
            return;
        }

        // Reached when neither data field is set, for example before a load completes or after
        // destroy().
        notifyRenderFail(0, "ad data is null");
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        // A data source exists only for self-rendered ads; express ads get null.
        if (expressData != null) {
            return null;
        }
        if (renderData == null) {
            return null;
        }
        // The data source is built on first request and reused until destroy() clears it.
        if (dataSource == null) {
            dataSource = new NativeDrawDataSource(renderData);
        }
        return dataSource;
    }

    @Override
    public double getBiddingEcpm() {
        double expressMax;
        // Same rule as getEcpm() with a preset: an express price of 90 with a preset of 60 gives
        // 90, and with no data both terms are 0.
        if (expressData != null) {
            expressMax = expressData.getECPM();
        } else {
            expressMax = renderData == null ? 0 : renderData.getECPM();
        }
        double current = getEcpm();
        return Math.max(expressMax, current);
    }

    @Override
    public double getMinEcpm() {
        // Unlike the banner and interstitial adapters, all four eCPM bounds here come from the one
        // shared default in EcpmDefaults.
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void setBidToken(String bidToken) {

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
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }
}
