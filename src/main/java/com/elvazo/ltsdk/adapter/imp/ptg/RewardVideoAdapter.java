/*
 * Adapts a second network's reward video ad to the SDK's reward video base class. init builds a
 * slot from the stored LTAdSlot's media ad id and size and asks the network to load.
 * RewardVideoLoadListener then stores the loaded ad in rewardVideoAd and reports its eCPM. showAd
 * attaches a RewardVideoInteractionListener just before showing, so playback events reach this
 * adapter. Pricing declares client bidding and takes all fixed bounds from one default.
 */
package com.elvazo.ltsdk.adapter.imp.ptg;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fy.adsdk.lib.PtgAdSdk;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgRewardVideoAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.PtgAdLoadType;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class RewardVideoAdapter extends com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter {

    public PtgRewardVideoAd rewardVideoAd;

    @Override
    public boolean isDestroy() {
        return rewardVideoAd == null || !rewardVideoAd.isReady();
    }

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        // Reads this.slot as stored by super.init. Width and height from the slot builder become
        // the accepted express view size in dp, and the load type stays UNKNOWN.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(this.slot.getBuilder().getMediaNetworkAdId())
                .setExpressViewAcceptedDpSize(this.slot.getBuilder().getWidth(), this.slot.getBuilder().getHeight())
                .setAdLoadType(PtgAdLoadType.UNKNOWN)
                .build();

        // This method does not set rewardVideoAd; it stays null until the load listener receives a
        // non-null ad.
        PtgAdSdk.get().loadRewardVideoAd(this.context, adSlot, new RewardVideoLoadListener(this));
    }

    @Override
    public void destroy() {
        if (this.rewardVideoAd != null) {
            // The field keeps its reference after destroy, so isReady then depends on the network
            // object.
            this.rewardVideoAd.destroy();
        }
    }

    @Override
    public boolean isReady() {
        return this.rewardVideoAd != null && this.rewardVideoAd.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded, ready ad; otherwise a render failure with code 0 is reported and
        // no listener is attached.
        if (this.rewardVideoAd == null || !this.rewardVideoAd.isReady()) {
            notifyRenderFail(0,"渲染失败");
            return;
        }
        // Attached right before showing, so skip, click, reward and close events of this showing
        // reach this adapter.
        rewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public double getEcpm() {
        // Order of precedence: no ad gives 0, then a preset other than -1 overrides. Otherwise the
        // network eCPM is read, a second time if it throws, and 0 is returned if both attempts
        // throw.
        if (this.rewardVideoAd == null) {
            return 0;
        }

        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }

        try {
            return this.rewardVideoAd.getEcpm();
        }catch (Exception e){
            try {
                return this.rewardVideoAd.getEcpm();
            } catch (Exception exception) {
                return 0;
            }
        }
    }

    @Override
    public boolean isExpired() {
        return this.rewardVideoAd == null || !rewardVideoAd.isReady();
    }

    @Override
    public void setBidToken(String token) {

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
    public double getBiddingEcpm() {
        if (this.rewardVideoAd == null) {
            return 0;
        }

        try {
            // Network eCPM 1.2 with preset 3 gives max(1.2, 3) = 3; without a preset both values
            // are 1.2.
            return Math.max(this.rewardVideoAd.getEcpm(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(this.rewardVideoAd.getEcpm(), getEcpm());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingLoss(double bidMaxLossValue, String adNetWorkName) {

    }

    @Override
    public void reportBiddingSuccess(double callbackValue, double maxPrice) {

    }
}
