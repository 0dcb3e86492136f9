/*
 * Loads and shows a banner through the blk SDK and exposes its price for client-side bidding. load
 * checks the slot, builds a request from the slot's media ad id and starts loading with a
 * BannerAdCallback, which reports back through handleBidResult or handleLoadFail. showAd is meant
 * to follow that result, once bannerAd reports ready. The bannerAd field is shared with the
 * callback, which reads its bid price, and destroy releases it and clears it.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.blk.api.AdRequest;
import com.elvazo.ltsdk.core.blk.api.BannerAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * Banner 适配器
 */
public final class BannerAdapter extends BaseBannerAdapter {
    /**
     * Null until load reaches the request step and again after destroy; every readiness and price
     * method checks it first.
     */
    public BannerAd bannerAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);

        // Each missing piece of the slot fails the load with code 0 and returns before any SDK
        // object is created, so bannerAd keeps its previous value.
        if (slot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }

        if(slot.getBuilder()==null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }

        if(slot.getBuilder().getMediaNetworkAdId()==null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().setCodeId(slot.getBuilder().getMediaNetworkAdId()).build();
        bannerAd = new BannerAd(adRequest, new BannerAdCallback(this));
        bannerAd.loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {

        if (container != null && bannerAd != null && bannerAd.isReady()) {
            View view = bannerAd.getBannerView();

            if (null != view) {
                // An Android view can have only one parent, so the banner is detached from any
                // earlier container first; otherwise addView would throw.
                ViewParent viewParent = view.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(view);
                }

                container.addView(view);

                return;
            } else {
                notifyRenderFail(0, "banner view is null");
                return;
            }
        }

        // Reached when the container is null, no ad exists, or the ad is not ready.
        notifyRenderFail(0, "广告未准备好");
    }

    @Override
    public boolean isReady() {
        return bannerAd != null && bannerAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return bannerAd == null || !bannerAd.isReady();
    }

    @Override
    public boolean isDestroy() {
        return bannerAd == null || !bannerAd.isReady();
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
            bannerAd = null;
        }
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {

        if (bannerAd == null) {
            return 0;
        }

        // A preset eCPM other than -1.0 overrides the SDK bid price, because -1.0 is taken to mean
        // no preset.
        if (adapter != null && adapter.getPresetEcpm() != -1.0d) {
            return adapter.getPresetEcpm();
        }

        return bannerAd.getBidPrice();
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public void reportBiddingSuccess(double adnPrice, double midPrice) {

    }

    @Override
    public void reportBiddingLoss(double adnPrice, String reason) {

    }

    @Override
    public double getBiddingEcpm() {

        if (bannerAd == null) {
            return 0;
        }

        // Takes the larger of the raw bid price and getEcpm. A bid of 120 with a preset of 150
        // gives 150, and with no preset both values are 120.
        return Math.max(bannerAd.getBidPrice(), getEcpm());
    }

    @Override
    public double getFloorEcpm() {
        // The floor, min, max and default eCPM all return the same shared value from EcpmDefaults.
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
}
