/*
 * Adapts a network banner (LTAdQYBanner) to the SDK's banner base class with client-side bidding.
 * load() finds an Activity, creates a FrameLayout container and starts the network load.
 * BannerEventListener then reports the price or the failure through the base-class hooks and sets
 * ready. The ready and destroyed flags are shared with that listener and together decide
 * isReady(). showAd() later moves the same container into the host's ViewGroup, and destroy()
 * releases the network object so the eCPM getters return 0.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.qy.ads.banner.LTAdQYBanner;

public final class BannerAdapter extends BaseBannerAdapter {
    public LTAdQYBanner bannerAd;
    public boolean ready = false;
    public boolean destroyed = false;
    public FrameLayout layout;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);

        String nativeId = adSlot.getBuilder().getMediaNetworkAdId();

        // Both flags are reset so that an adapter destroyed earlier reports neither ready nor
        // expired during a new load.
        ready = false;
        destroyed = false;

        // The passed Context is used when it is an Activity; otherwise the tracker's current
        // Activity is tried, and the load fails with code 0 if neither exists.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            handleLoadFail(0, "load banner requires Activity");
            return;
        }

        // The container is handed to the network object when it is created and kept in layout, so
        // showAd() shows whatever the network rendered into it.
        FrameLayout frameLayout = new FrameLayout(activity);
        this.layout = frameLayout;
        bannerAd = new LTAdQYBanner(activity, nativeId, 0, frameLayout, new BannerEventListener(BannerAdapter.this));
        bannerAd.loadAD();
    }

    @Override
    public double getEcpm() {
        if (bannerAd == null) {
            return 0;
        }
        // A preset eCPM other than -1 overrides the network price; -1 means no preset.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return bannerAd.getECPM();
    }

    @Override
    public double getMinEcpm() {
        return 0;
    }

    @Override
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getFloorEcpm() {
        return 0;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingSuccess(double price, double realPrice) {

    }

    @Override
    public void reportBiddingLoss(double winEcpm, String adnReason) {

    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public boolean isExpired() {
        return destroyed;
    }

    @Override
    public boolean isReady() {
        return ready && !destroyed;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (layout == null || viewGroup == null) {
            notifyRenderFail(0, "广告渲染失败");
            return;
        }
        // An Android View can have only one parent, so the container is detached from any earlier
        // host before it is added. This lets showAd() be called again with a new ViewGroup.
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        viewGroup.addView(layout);
    }

    @Override
    public void destroy() {
        destroyed = true;
        ready = false;
        // Clearing bannerAd makes getEcpm() and getBiddingEcpm() return 0 from here on.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public double getBiddingEcpm() {
        if (bannerAd == null) {
            return 0;
        }
        // With a preset, the larger of the network price and the preset wins: a network price of
        // 120 with a preset of 80 gives 120, and a preset of 200 gives 200. Without a preset, both
        // terms equal the network price.
        double bannerMax = bannerAd.getECPM();
        double current = getEcpm();
        return Math.max(bannerMax, current);
    }

    @Override
    public void setBidToken(String bidToken) {

    }

    @Override
    public double getMaxEcpm() {
        return 0;
    }
}
