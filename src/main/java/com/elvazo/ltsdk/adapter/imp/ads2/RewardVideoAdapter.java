/*
 * Wraps a network rewarded video ad for client-side bidding: init builds a full-screen, muted,
 * single-ad request and hands it to a RewardVideoEventLoader with a RewardVideoLoadListener. On
 * success that listener stores the loaded ad in the ad field and attaches a
 * RewardVideoInteractionListener. Price, readiness and show checks all read that field. Prices
 * prefer the preset on adapter, unless it is -1, over the ad's own data.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.reward.RewardVideoAd;
import com.elvazo.ltsdk.art.core.ad.reward.RewardVideoEventLoader;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AppContext;

final public class RewardVideoAdapter extends com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter {

    /**
     * Written by RewardVideoLoadListener.onLoadSuccess before it reports success, so price reads
     * made during that report see the new ad.
     */
    public RewardVideoAd ad;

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
        // A price read that throws is repeated once; a second failure yields 0.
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
            // Equals the larger of network price and preset (when not -1): price 8 with preset 5
            // gives 8.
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

        // The pid is the slot builder's media network ad id; width and height are the application
        // context's screen size in pixels.
        LtAdSlot mSlot = new LtAdSlot.Builder()
                .setPid(this.slot.getBuilder().getMediaNetworkAdId())
                .setFetchCount(1)
                .setWidth(AppContext.context.getResources().getDisplayMetrics().widthPixels)
                .setHeight(AppContext.context.getResources().getDisplayMetrics().heightPixels)
                .setVideoMute(true)
                .setIsHideSkipBtn(false)
                .build();

        // Starts the load with this.context as left by super.init; results arrive through
        // RewardVideoLoadListener.
        new RewardVideoEventLoader(this.context, mSlot, new RewardVideoLoadListener(this)).loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // The interaction listener is already attached at load time, so showing only checks that
        // the ad is valid and the Activity is not finishing.
        if (ad != null && ad.isAdValid() && activity != null && !activity.isFinishing()) {
            ad.showAd(activity);
        } else {
            notifyRenderFail(0, "激励视频渲染失败");
        }
    }

    @Override
    public void destroy() {
        // Destroys the held network ad, if there is one.
        if (ad != null) ad.destroy();
    }

}
