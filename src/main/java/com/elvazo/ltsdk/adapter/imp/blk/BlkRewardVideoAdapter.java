/*
 * Loads and shows a blk rewarded-video ad for a mediation slot. load validates the slot and
 * creates a RewardAd whose BlkRewardListener feeds results back into this adapter; showAd then
 * plays it in an Activity once isReady is true. Pricing uses the RewardAd bid unless a preset eCPM
 * is set, and the floor, max, min and default eCPM all come from the shared EcpmDefaults value.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.blk.api.AdRequest;
import com.elvazo.ltsdk.core.blk.api.RewardAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BlkRewardVideoAdapter extends RewardVideoAdapter {

    /**
     * Non-null between load and destroy; readiness, show and price all depend on it.
     */
    public RewardAd rewardAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        // The checks read the slot field, which super.load sets from the slot argument.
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
        // Only the code id is set; unlike the draw adapter, no express flag is requested.
        AdRequest adRequest = new AdRequest.Builder().setCodeId(this.slot.getBuilder().getMediaNetworkAdId()).build();
        // The field is assigned before loadAd so the listener's load callback can read its bid
        // price.
        rewardAd = new RewardAd(adRequest, new BlkRewardListener(this));
        rewardAd.loadAd();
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
        // Nulling the field makes isReady false and getEcpm return 0 afterwards.
        if (rewardAd != null) {
            rewardAd.destroyAd();
            rewardAd = null;
        }
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        if (rewardAd == null) {
            return 0;
        }
        // -1 marks no preset; any other preset wins over the bid, e.g. preset 15 with bid 9
        // returns 15.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return rewardAd.getBidPrice();
    }

    @Override
    public boolean isDestroy() {
        // Same test as isExpired: true whenever the ad is absent or not ready.
        return rewardAd == null || !rewardAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return rewardAd == null || !rewardAd.isReady();
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        if (activity == null) {
            notifyRenderFail(0, "reward ad @ activity = null");
            return;
        }
        // A missing or not-yet-ready ad reports a render failure with code 0 instead of calling
        // the network.
        if (rewardAd != null && rewardAd.isReady()) {
            rewardAd.showAd(activity);
        } else {
            notifyRenderFail(0, "广告对象为空，渲染失败");
        }
    }

    @Override
    public double getBiddingEcpm() {
        // With no preset this equals the bid; with a preset it is the larger of the two, e.g. bid
        // 9 and preset 15 give 15.
        return rewardAd == null ? 0 :  Math.max(rewardAd.getBidPrice(), getEcpm());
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
