/*
 * Requests a reward-video ad as soon as init runs, and RewardLoadListener stores the result in
 * rewardVideoAd. Every later query reads that field. With no ad loaded it is not ready, counts as
 * expired and destroyed, and bids 0. The min, floor, max and default eCPM are all fixed at 0, so
 * the bid comes from the ad or a preset.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltadsdk.SYAdSdk;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.SYRewardVideoAd;
import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final 
class RewardVideoAdAdapter extends RewardVideoAdapter {

    public SYRewardVideoAd rewardVideoAd;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);

        // slot and its builder are used without null checks, so init needs a configured slot.
        SYAdLoadParams params = new SYAdLoadParams.Builder().setSlotId(slot.getBuilder().getMediaNetworkAdId()).build();
        SYAdSdk.getAdManger().loadRewardAd(params, new RewardLoadListener(this));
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
    public double getMaxEcpm() {
        return 0;
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getBiddingEcpm() {
        if (rewardVideoAd == null) {
            return 0;
        }
        // If the expression throws, it is tried once more; a second failure yields 0.
        try {
            return Math.max(rewardVideoAd.getEcpm(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(rewardVideoAd.getEcpm(), getEcpm());
            } catch (Exception exception) {
                return 0;
            }
        }
    }

    @Override
    public double getEcpm() {
        int ecpm = 0;
        try {
            if (rewardVideoAd == null) {
                return 0;
            }
            // A preset other than -1 wins; any exception while reading prices is printed and gives
            // 0.
            if (adapter != null && adapter.getPresetEcpm() != -1) {
                return adapter.getPresetEcpm();
            }
            ecpm = rewardVideoAd.getEcpm();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return ecpm;
    }

    @Override
    public boolean isDestroy() {
        boolean isValid;
        if (rewardVideoAd != null) {
            isValid = rewardVideoAd.isValid();
        } else {
            return true;
        }
        return !isValid;
    }

    /**
     * Expired and destroyed use the same test: no ad, or an ad the network reports invalid.
     */
    @Override
    public boolean isExpired() {
        boolean isValid;
        if (rewardVideoAd != null) {
            isValid = rewardVideoAd.isValid();
        } else {
            return true;
        }
        return !isValid;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (rewardVideoAd != null) {
            isReady = rewardVideoAd.isValid();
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
    public void showAd(Activity activity) {
        // Showing needs both a loaded ad and an activity; otherwise the call does nothing and
        // reports no failure.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setAdInteractionListener(new RewardInteractionListener2(this));
            rewardVideoAd.show(activity);
        }
    }
}
