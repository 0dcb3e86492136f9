/*
 * Adapts one network's banner ad to the SDK's banner base class. load builds a request from the
 * slot's media ad id, creates a BannerAd bound to a BannerListener and starts loading. That
 * listener later reports the bid price or a failure back through handleBidResult or
 * handleLoadFail. The bannerAd field is the state everything shares: readiness, pricing, showing
 * and destruction all read it, and destroy clears it. Pricing declares client bidding, takes all
 * four fixed eCPM bounds from the same EcpmDefaults value, and leaves the bidding-report hooks
 * empty.
 */
package com.elvazo.ltsdk.adapter.imp.gt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.gt.api.AdRequest;
import com.elvazo.ltsdk.gt.api.BannerAd;

import java.util.HashMap;

public final class BannerAdapter extends BaseBannerAdapter {

    /**
     * Null before loading, after a failed precondition and after destroy; set by load before the
     * network request starts.
     */
    public BannerAd bannerAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        // Each missing precondition (slot, its builder, or its media ad id) ends the load with
        // code 0 and a message naming which part was null, and no network request is made.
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
        AdRequest.Builder builder = new AdRequest.Builder()
                .setCodeId(slot.getBuilder().getMediaNetworkAdId())
                .setExtOption(new HashMap<>());
        AdRequest adRequest = builder.build();
        // The field is assigned before loadAd, so a load callback that reads adapter.bannerAd
        // finds it set, even if the callback arrives during loadAd.
        this.bannerAd = new BannerAd(adRequest, new BannerListener(this));
        bannerAd.loadAd();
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

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {
        // With no ad the price is 0. Otherwise a preset eCPM other than -1 wins over the network
        // bid, and a getBidPrice that throws also yields 0.
        if (bannerAd == null) {
            return 0;
        }

        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }

        try {
            return bannerAd.getBidPrice();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public void reportBiddingLoss(double bidMaxLossValue, String adNetWorkName) {

    }

    @Override
    public void reportBiddingSuccess(double callbackValue, double maxPrice) {

    }

    @Override
    public boolean isReady() {
        return bannerAd != null && bannerAd.isReady();
    }

    @Override
    public void showAd(ViewGroup mAdContainer) {
        if (mAdContainer == null || bannerAd == null || !bannerAd.isReady() ) {
            notifyRenderFail(0,"渲染失败");
            return;
        }
        // Showing needs a container and a ready ad; anything missing is reported as a render
        // failure with code 0 instead.
        View bannerView = bannerAd.getBannerView();
        if (bannerView != null) {
            // The banner view may still be attached to an earlier container; a View can have only
            // one parent, so it is detached first or addView would throw.
            ViewParent parent = bannerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerView);
            }
            mAdContainer.addView(bannerView);
        } else {
            notifyRenderFail(0,"banner view is null");
        }
    }

    @Override
    public boolean isDestroy() {
        return bannerAd == null || !bannerAd.isReady();
    }

    @Override
    public double getBiddingEcpm() {
        if (this.bannerAd == null) {
            return 0;
        }

        try {
            // Takes the larger of the raw bid price and getEcpm, so a preset can lift the result.
            // A bid of 3.5 with preset 5 gives 5; with no preset getEcpm is also 3.5, giving 3.5.
            // If the call throws, the same expression is tried once more, then 0 is returned.
            return Math.max(this.bannerAd.getBidPrice(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(this.bannerAd.getBidPrice(), getEcpm());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    @Override
    public boolean isExpired() {
        return bannerAd == null || !bannerAd.isReady();
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
            // Clearing the field makes isReady, isDestroy and isExpired report no usable ad, and
            // getEcpm return 0.
            bannerAd = null;
        }
    }
}
