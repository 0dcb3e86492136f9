/*
 * Wraps a network splash ad for client-side bidding: init checks the slot, builds a full-screen
 * single-ad request and starts a SplashAdEventLoader with a SplashLoadListener, which stores the
 * ad in the ad field. That listener, not this class, attaches the interaction listener when
 * rendering succeeds. Price, readiness, show and destroy all read the ad field. Prices prefer the
 * preset on adapter, unless it is -1, over the ad's own data.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.splash.ISplashAd;
import com.elvazo.ltsdk.art.core.ad.splash.SplashAdEventLoader;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AppContext;

final public class SplashAdapter extends com.elvazo.ltsdk.adapter.base.splash.SplashAdapter {

    /**
     * Set by SplashLoadListener.onLoadSuccess; null before then and after destroy.
     */
    public ISplashAd ad;

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {
        if (ad == null) return 0;
        // -1 means no price was set on the adapter
        if (adapter != null && adapter.getPresetEcpm() != -1){
            return adapter.getPresetEcpm();
        }
        // On an exception the read is repeated once, then 0 is returned.
        try {
            return ad.getData().getPrice();
        }catch (Exception e){
            try {
                return ad.getData().getPrice();
            }catch (Exception e2){
                return 0;
            }
        }
    }

    @Override
    public double getBiddingEcpm() {
        if (ad == null) return 0;
        try {
            // Larger of network price and preset: price 3 with preset -1 gives 3, and with preset
            // 6 gives 6.
            return Math.max(ad.getData().getPrice() , getEcpm());
        }catch (Exception e){
            try {
                return Math.max(ad.getData().getPrice() , getEcpm());
            }catch (Exception e2){
                return 0;
            }
        }
    }

    @Override
    public double getMinEcpm() {
        return 0;
    }

    @Override
    public double getFloorEcpm() {
        return 0;
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getMaxEcpm() {
        return 0;
    }

    @Override
    public void reportBiddingLoss(double win_price, String adType) {

    }

    @Override
    public void reportBiddingSuccess(double second_high_price, double win_price) {

    }

    @Override
    public boolean isDestroy() {
        // isDestroy and isExpired share one test, and isReady is its negation.
        return ad == null || !ad.isAdValid();
    }

    @Override
    public boolean isExpired() {
        return ad == null || !ad.isAdValid();
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isAdValid();
    }

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);

        // Slot, builder and media network ad id are checked in turn, so a missing link fails with
        // code 0 before any request is built.
        if (this.slot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }

        if (this.slot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }

        if (this.slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        // No video mute flag is set here, unlike the interstitial and rewarded slots.
        LtAdSlot mSlot = new LtAdSlot.Builder()
                .setPid(this.slot.getBuilder().getMediaNetworkAdId())
                .setFetchCount(1)
                .setWidth(AppContext.context.getResources().getDisplayMetrics().widthPixels)
                .setHeight(AppContext.context.getResources().getDisplayMetrics().heightPixels)
                .setIsHideSkipBtn(false)
                .build();

        // The loader takes this.context directly, with no Activity lookup.
        new SplashAdEventLoader(this.context, mSlot, new SplashLoadListener(this), 5000).loadAd();
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // Needs a valid ad and a non-null container; otherwise a render failure with code 0 is
        // reported.
        if (ad != null && ad.isAdValid() && adContainer != null) {
            ad.showAd(adContainer);
        } else {
            notifyRenderFail(0, "广告对象为空，渲染失败");
        }
    }

    @Override
    public void destroy() {
        if (ad != null) ad.destroy();
        // Clearing the field makes later isReady calls return false and price reads return 0.
        ad = null;
    }

}
