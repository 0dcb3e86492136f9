/*
 * Requests a banner ad from the ad SDK for the slot's media network ad id, keeps the returned
 * SYBannerAd in a public field that SyBannerLoadListener fills in, and renders it into a caller's
 * container. Readiness, expiry and destroyed state all come from one test: whether bannerAd is
 * non-null and valid. Pricing prefers a preset eCPM from the inner adapter when one is set,
 * otherwise the ad's own eCPM. load must complete before showAd, because showAd reports a render
 * failure while bannerAd is null.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltadsdk.SYAdSdk;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.SYBannerAd;
import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SyBannerAdapter extends BaseBannerAdapter {

    /**
     * Written by SyBannerLoadListener on load success and set back to null by destroy; every state
     * check and price getter below reads it, so null means no usable ad.
     */
    public SYBannerAd bannerAd;

    @Override
    public void load(Context context, LTAdSlot ltAdSlot) {
        super.load(context, ltAdSlot);
        SYAdLoadParams params = new SYAdLoadParams.Builder()
                .setSlotId(ltAdSlot.getBuilder().getMediaNetworkAdId())
                .build();
        // The listener gets this adapter so it can store the loaded ad here and report the bid
        // result or load failure back.
        SYAdSdk.getAdManger().loadBannerAd(params, new SyBannerLoadListener(this));
    }


    @Override
    public void setBidToken(String bidToken) {

    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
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
    public double getEcpm() {
        // Without a loaded ad the price is 0, even when a preset eCPM exists.
        if (bannerAd == null) return 0;
        if (adapter != null) {
            // -1 means no preset; any other value, including 0, replaces the SDK price, e.g.
            // preset 5.0 with an ad eCPM of 8.0 returns 5.0.
            if (adapter.getPresetEcpm() != -1) {
                return adapter.getPresetEcpm();
            }
        }
        // An exception from the SDK price call becomes 0 instead of reaching the caller.
        try {
            return bannerAd.getEcpm();
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public void reportBiddingLoss(double code, String reason) {

    }

    @Override
    public void reportBiddingSuccess(double outPrice, double bidPrice) {

    }


    @Override
    public boolean isDestroy() {
        // Same test as isExpired, so a loaded ad that the SDK marks invalid counts as both
        // destroyed and expired.
        return bannerAd == null || !bannerAd.isValid();
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            // Cleared after destroy so every getter sees no ad and showAd reports a render failure
            // instead of using a destroyed object.
            bannerAd = null;
        }
    }

    @Override
    public boolean isExpired() {
        return bannerAd == null || !bannerAd.isValid();
    }

    @Override
    public boolean isReady() {
        return bannerAd != null && bannerAd.isValid();
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        if (bannerAd == null) return 0;
        try {
            // Taking the max keeps the bid from falling below the SDK price when a lower preset is
            // set: preset 5.0 and ad eCPM 8.0 give getEcpm 5.0 and a bidding eCPM of 8.0.
            return Math.max(bannerAd.getEcpm(), getEcpm());
        } catch (Exception ignored) {
            // one retry before giving up
            try {
                return Math.max(bannerAd.getEcpm(), getEcpm());
            } catch (Exception ignored2) {
                return 0;
            }
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        if (container == null || bannerAd == null || !bannerAd.isValid()) {
            notifyRenderFail(0, "渲染失败");
            return;
        }

        // The interaction listener is attached on each show, before rendering.
        bannerAd.setAdInteractionListener(new AdItem(this));
        View view = bannerAd.render(container.getContext());
        if (view != null) {
            // Android throws IllegalStateException when adding a view that already has a parent,
            // so a rendered view still attached elsewhere is detached first.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
        } else {
            // A null rendered view is reported as a render failure with code 0.
            notifyRenderFail(0, "banner view is null");
        }
    }
}
