/*
 * Adapts an LMB rewarded video ad to the rewarded-video base class with client-side bidding. load
 * creates the ad for the slot's media ad id, attaches a RewardVideoAdListener and starts loading,
 * and the results come back through that listener. showAd plays the ad on an activity. The price
 * methods read the eCPM through readRewardEcpm, and destroy releases the ad and clears the field
 * that the readiness checks test.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import android.app.Activity;
import android.content.Context;


import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAdEcpmInfo;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBRewardedVideoAd;

/**
 * 激励视频广告
 */
public final class RewardVideoAdapter extends com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter {
    public LMBRewardedVideoAd rewardedVideoAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);

        // Expects a non-null slot with a builder; the context and media ad id go straight to the
        // SDK.
        rewardedVideoAd = new LMBRewardedVideoAd(context, slot.getBuilder().getMediaNetworkAdId());
        rewardedVideoAd.setListener(new RewardVideoAdListener(this));
        rewardedVideoAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad exists this does nothing, and no render failure is reported.
        if(rewardedVideoAd !=null) {
            rewardedVideoAd.show(activity);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness here only means that the ad object exists, not that loading has finished.
        return rewardedVideoAd != null;
    }

    @Override
    public boolean isExpired() {
        return rewardedVideoAd == null;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {

        // A preset other than -1.0 is returned directly without reading the ad, so a preset of 100
        // gives 100 even before load completes.
        if (adapter != null && adapter.getPresetEcpm() != -1.0d) {
            return adapter.getPresetEcpm();
        }

        return readRewardEcpm();
    }

    @Override
    public boolean isDestroy() {
        return rewardedVideoAd == null;
    }

    @Override
    public void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.onDestroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public void setBidToken(String bidToken) {

    }

    @Override
    public void reportBiddingSuccess(double adnPrice, double midPrice) {

    }

    @Override
    public void reportBiddingLoss(double adnPrice, String reason) {

    }

    @Override
    public double getDefaultEcpm() {
        return readRewardEcpm();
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
    public double getBiddingEcpm() {
        return readRewardEcpm();
    }

    /**
     * Walks from the ad to its LMBAd to the eCPM info and returns 0 if any step is missing or
     * anything throws. Otherwise it returns the larger of the eCPM in RMB cents and the preset. A
     * missing preset is -1.0, which never beats a real eCPM of 0 or more. For example, an eCPM of
     * 80 with a preset of 100 gives 100, and with no preset it gives 80.
     */
    public double readRewardEcpm() {
        try {
            if (null != rewardedVideoAd) {
                LMBAd ad = rewardedVideoAd.getLMBAd();
                if (null != ad) {
                    LMBAdEcpmInfo info = ad.getEcpmInfo();
                    if (info != null) {
                        double ecpm =  info.getEcpm(LMBAdConst.CURRENCY.RMB_CENT);

                        // 取实际 eCPM 与预设价格中的较大值
                        double presetEcpm = adapter != null ? adapter.getPresetEcpm() : -1.0d;
                        return Math.max(ecpm, presetEcpm);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
