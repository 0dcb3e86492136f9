/*
 * Loads and shows a JuTui rewarded video ad. init builds the request and registers a
 * JuTuiRewardVideoCallback, which later stores the bid data here and reports a load success.
 * Readiness and expiry follow the SDK ad object's validity, and the eCPM getters read the stored
 * bid data. The bidding report hooks and setBidToken do nothing.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;
import com.elvazo.ltsdk.ta.core.reward.JuTuiRewardVideoAd;

/**
 * 巨推激励视频广告 Adapter。
 */
public final class JuTuiRewardVideoAdapter extends RewardVideoAdapter {
    /**
     * Created in init and replaced each time init runs; every validity check and showAd reads it.
     */
    public JuTuiRewardVideoAd rewardVideoAd;
    /**
     * Filled by JuTuiRewardVideoCallback.onAdLoaded; null until then, so the eCPM getters return
     * 0.0.
     */
    public IJuTuiBiddingAdData biddingData;

    @Override
    public void init(Context context, LTAdSlot adSlot) {
        // The request is built inside init, so for this ad type loading starts as soon as init
        // runs.
        super.init(context, adSlot);
        JuTuiAdSlot adSlot1 = new JuTuiAdSlot.Builder()
                .setSlotId(adSlot.getBuilder().getMediaNetworkAdId())
                // 激励视频广告类型
                .setAdType(18)
                // 拉取超时时间 5 秒
                .setFetchTime(5 * 1000)
                .build();
        rewardVideoAd = new JuTuiRewardVideoAd(context, adSlot1, new JuTuiRewardVideoCallback(this));
        // 加载广告
        rewardVideoAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    @Override
    public boolean isDestroy() {
        return rewardVideoAd == null || !rewardVideoAd.isValid();
    }

    @Override
    public boolean isExpired() {
        // Same test as isDestroy and the opposite of isReady.
        return rewardVideoAd == null || !rewardVideoAd.isValid();
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    @Override
    public double getEcpm() {
        if (biddingData != null) {
            // A preset other than -1 replaces the SDK value, but only after bid data has arrived.
            if (this.adapter != null && this.adapter.getPresetEcpm() != -1) {
                return this.adapter.getPresetEcpm();
            }
            return biddingData.getEcpm();
        }
        return 0.0;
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
    public double getBiddingEcpm() {
        if (biddingData != null) {
            // With bid data of 4.0 and a preset of 7.0 the result is 7.0; without a preset it is
            // 4.0.
            return Math.max(biddingData.getEcpm(), getEcpm());
        }
        return 0.0;
    }

    @Override
    public void setBidToken(String bidToken) {
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // An ad that is missing or no longer valid is skipped with no callback.
        if (rewardVideoAd == null || !rewardVideoAd.isValid()) {
            return;
        }
        rewardVideoAd.show(activity);
    }

    @Override
    public void reportBiddingSuccess(double winEcpm, double cpmEcpm) {
    }

    @Override
    public void reportBiddingLoss(double winEcpm, String lowerChannel) {
    }
}
