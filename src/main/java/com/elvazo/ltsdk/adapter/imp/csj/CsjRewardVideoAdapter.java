/*
 * Loads a reward video through RewardLoad and prices it from the bid price configured for the
 * slot, read from AdapterManager's concat entry, rather than from the ad itself. isClientBidding
 * returns false, and getEcpm returns either a preset eCPM or that configured bidPrice. Readiness
 * and expiry follow rewardLoad.isReady, and destroy drops the loader. load must run before showAd,
 * which reports a render failure while rewardLoad is null.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.csj.reward.RewardLoad;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.LogUtils2;

public final class CsjRewardVideoAdapter extends RewardVideoAdapter {
    public RewardLoad rewardLoad;

    /**
     * Stays 0 when the slot has no concat entry.
     */
    public double bidPrice = 0;


    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        LogUtils2.log("csj load reward, slotId=%s", slot.getBuilder().getMediaNetworkAdId());

        // getConcat can return null, in which case the previous bidPrice is kept.
        ADNInfo.Bean.MediaSiteBean.ConcatListBean listBean = AdapterManager.getInstance().getConcat(slot);
        if (listBean != null) {
            bidPrice = listBean.getBidPrice();
        }

        rewardLoad = new RewardLoad(context, slot.getBuilder().getMediaNetworkAdId());
        // The callback is set before loadCsjRewardAd is called, so the load's results can reach
        // CsjRewardListener.
        rewardLoad.setRewardCallBack(new CsjRewardListener(this));
        rewardLoad.loadCsjRewardAd();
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
        // 0 before load and after destroy, whatever bidPrice holds.
        if (rewardLoad == null) {
            return 0;
        }
        if (adapter != null) {
            if (adapter.getPresetEcpm() != -1) {
                return adapter.getPresetEcpm();
            }
        }
        // With no preset (-1) and a configured bid of 12.0, this returns 12.0.
        return bidPrice;
    }

    @Override
    public void reportBiddingLoss(double adnPrice, String winSlotId) {

    }

    @Override
    public void reportBiddingSuccess(double outPrice, double bidPrice) {

    }

    @Override
    public boolean isDestroy() {
        // Only checks that the loader exists; isExpired also requires rewardLoad.isReady.
        return rewardLoad == null;
    }

    @Override
    public void destroy() {
        if (rewardLoad != null) {
            rewardLoad.destroy();
            rewardLoad = null;
        }
    }

    @Override
    public boolean isExpired() {
        return rewardLoad == null || !rewardLoad.isReady();
    }

    @Override
    public boolean isReady() {
        return rewardLoad != null && rewardLoad.isReady();
    }

    @Override
    public boolean isClientBidding() {
        return false;
    }

    @Override
    public double getBiddingEcpm() {
        // Preset 20.0 with bidPrice 12.0 gives 20.0, and preset 5.0 gives 12.0. After destroy
        // getEcpm is 0, but bidPrice is still held, so the result stays 12.0.
        return Math.max(bidPrice, getEcpm());
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardLoad == null) {
            // Render failure with code 0 when nothing was loaded or the loader was destroyed.
            notifyRenderFail(0, "广告素材为空");
            return;
        }
        rewardLoad.show(activity);
    }
}
