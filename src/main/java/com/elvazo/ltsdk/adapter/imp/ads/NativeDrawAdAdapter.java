/*
 * Loads and shows one draw-style ad, either as a template (express) ad or as a self-rendered
 * native ad. The choice comes from the slot's media-site config in load, and the listeners built
 * there get this adapter. The two public ad fields are the state every query reads, and
 * feedExpressAd is checked first. For a native ad, setExpressViewHolder must supply a layout
 * before showAd. destroy releases whichever ad is held.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltadsdk.SYAdSdk;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd;
import com.elvazo.ltadsdk.api.ad.SYNativeAd;
import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;

import java.util.ArrayList;

public final 
class NativeDrawAdAdapter extends BaseDrawAdapter {

    /**
     * Template ad; when non-null it wins over nativeAd in every query, and only its presence makes
     * isExpress true.
     */
    public SYFeedExpressAd feedExpressAd;
    public SYNativeAd nativeAd;

    public DrawAdCustomHolder customHolder;
    /**
     * Wrapper around nativeAd, built on first use by getDrawAdDataSource and dropped by destroy.
     */
    public NativeDrawDataSource dataSource;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        // All three links must be non-null; otherwise the last line reports the failure with code
        // 0.
        if (slot != null && slot.getBuilder() != null && slot.getBuilder().getMediaNetworkAdId() != null) {
            SYAdLoadParams params = new SYAdLoadParams.Builder().setSlotId(slot.getBuilder().getMediaNetworkAdId()).build();
            // Without a media-site config there is no way to choose a loader, so no request is
            // sent.
            ADNInfo.Bean.MediaSiteBean mediaSiteBean = AdapterManager.getInstance().getMediaSite(slot);
            if (mediaSiteBean == null) {
                handleLoadFail(0, "not media site bean");
                return;
            }
            // Template (express) ads and self-rendered native ads use different loaders
            if (mediaSiteBean.isExpress()) {
                SYAdSdk.getAdManger().loadFeedExpressAd(params, new SyFeedLoadListener(this));
            } else {
                SYAdSdk.getAdManger().loadNativeAd(params, new SyNativeLoadListener(this));
            }
            return;
        }
        handleLoadFail(0, "slot or mediaId is null");
    }

    @Override
    public double getMinEcpm() {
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
    public void destroy() {
        // Each ad is destroyed and then nulled, so later calls see the empty state: not ready,
        // eCPM 0, destroyed.
        if (feedExpressAd != null) {
            feedExpressAd.destroy();
            feedExpressAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        dataSource = null;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        // Only the self-rendered path exposes a data source; a template ad renders its own view in
        // showAd.
        if (feedExpressAd != null) {
            return null;
        }
        if (nativeAd == null) {
            return null;
        }
        // Built once and reused, so repeated calls return the same instance until destroy clears
        // it.
        if (dataSource == null) {
            dataSource = new NativeDrawDataSource(nativeAd);
        }
        return dataSource;
    }

    @Override
    public double getBiddingEcpm() {
        double ecpm;
        if (feedExpressAd != null) {
            ecpm = feedExpressAd.getEcpm();
        } else if (nativeAd != null) {
            ecpm = nativeAd.getEcpm();
        } else {
            ecpm = 0;
        }
        // Example: preset 5 and ad eCPM 3 make getEcpm return 5, so the bid is max(3, 5) = 5; with
        // no preset (-1) both sides equal the ad's own value.
        return Math.max(ecpm, getEcpm());
    }

    @Override
    public double getEcpm() {
        double ecpm = 0;
        try {
            if (feedExpressAd == null && nativeAd == null) {
                return 0;
            }
            // A preset other than -1 replaces the network price; if reading it throws, the ad's
            // own eCPM below is used instead.
            if (adapter != null && adapter.getPresetEcpm() != -1) {
                return adapter.getPresetEcpm();
            }
        } catch (Exception e) {
            ecpm = 0;
        }

        if (feedExpressAd != null) {
            ecpm = feedExpressAd.getEcpm();
        } else if (nativeAd != null) {
            ecpm = nativeAd.getEcpm();
        }
        return ecpm;
    }

    @Override
    public boolean isDestroy() {
        boolean isValid;
        if (feedExpressAd != null) {
            isValid = feedExpressAd.isValid();
        } else if (nativeAd != null) {
            isValid = nativeAd.isValid();
        } else {
            // With no ad loaded this counts as destroyed; otherwise it is destroyed exactly when
            // the network reports it invalid.
            return true;
        }
        return !isValid;
    }

    @Override
    public boolean isExpress() {
        return feedExpressAd != null;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (feedExpressAd != null) {
            isReady = feedExpressAd.isValid();
        } else if (nativeAd != null) {
            isReady = nativeAd.isValid();
        }
        return isReady;
    }

    @Override
    public void reportBiddingLoss(double optimumEcpm, String reason) {
    }

    @Override
    public void reportBiddingSuccess(double highestLossEcpm, double secondEcpm) {
    }

    @Override
    public void setBidToken(String s) {

    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder customHolder) {
        this.customHolder = customHolder;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (viewGroup == null) {
            notifyRenderFail(0, "viewGroup is null");
            return;
        }
        if (feedExpressAd != null) {
            // The template path renders only when the context from load is present; the view is
            // built with the container's context, and the listener is attached first.
            if (context != null) {
                feedExpressAd.setAdInteractionListener(new SyFeedInteractionListener(this));
                View view = feedExpressAd.render(viewGroup.getContext());
                if (view != null) {
                    viewGroup.addView(view);
                } else {
                    notifyRenderFail(0, "template view is null");
                }
            }
        } else {
            if (nativeAd == null) {
                notifyRenderFail(0, "ad data is null");
                return;
            }
            if (customHolder == null) {
                notifyRenderFail(0, "自渲染需要 setExpressViewHolder 提供布局");
                return;
            }
            // The holder's root is both the container registered with the network and the only
            // clickable view.
            ViewGroup root = customHolder.getRootView();
            ArrayList<View> l = new ArrayList<>();
            l.add(customHolder.getRootView());
            nativeAd.registerViewForInteraction(root, l, new NativeInteractionListener(this));

            // Detach the holder's layout from any previous parent before adding it
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            viewGroup.addView(root);
            // The holder is told to show only after its root is attached; then the impression is
            // reported for adSlot.
            customHolder.showAd();
            AdReporter.report(adSlot, this);

            // The close view is optional; without one no close handler is wired.
            if (customHolder.getCloseView() != null) {
                customHolder.getCloseView().setOnClickListener(new SyCloseClickListener(this));
            }
        }
    }
}
