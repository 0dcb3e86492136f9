/*
 * Loads and shows a JuTui interstitial ad. load builds the request and registers a
 * JuTuiInterstitialCallback, which later stores the bid data on this adapter and reports the
 * result. The readiness and expiry checks look at the SDK ad object's validity, and the eCPM
 * getters look at the stored bid data. The bidding report hooks and setBidToken have no effect.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.interstitial.JuTuiInterstitialAd;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;

/**
 * 巨推插屏广告 Adapter。
 */
public final class JuTuiInterstitialAdapter extends BaseInterstitialAdapter {
    /**
     * Replaced on every load call; isReady, isExpired, isDestroy and showAd all depend on its
     * validity.
     */
    public JuTuiInterstitialAd interstitialAd;
    /**
     * Set by JuTuiInterstitialCallback.onAdLoaded; until then getEcpm and getBiddingEcpm return
     * 0.0.
     */
    public IJuTuiBiddingAdData biddingData;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        JuTuiAdSlot adSlot1 = new JuTuiAdSlot.Builder()
                .setSlotId(adSlot.getBuilder().getMediaNetworkAdId())
                // 插屏广告类型
                .setAdType(2)
                // 拉取超时时间 5 秒
                .setFetchTime(5 * 1000)
                .build();
        interstitialAd = new JuTuiInterstitialAd(context, adSlot1, new JuTuiInterstitialCallback(this));
        // 加载广告
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public boolean isDestroy() {
        return interstitialAd == null || !interstitialAd.isValid();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isExpired() {
        // Uses the same test as isDestroy, so a missing ad and an invalid ad both count as
        // expired.
        return interstitialAd == null || !interstitialAd.isValid();
    }

    @Override
    public void setBidToken(String bidToken) {
    }

    @Override
    public double getEcpm() {
        if (biddingData != null) {
            // The preset override applies only once bid data exists; before that, 0.0 is returned
            // even when a preset is configured.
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
            // With bid data of 6.0 and a preset of 9.0 this gives 9.0; with no preset (-1) both
            // sides are 6.0.
            return Math.max(biddingData.getEcpm(), getEcpm());
        }
        return 0.0;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // A missing or invalid ad is ignored silently, and no render failure is reported.
        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void reportBiddingSuccess(double winEcpm, double cpmEcpm) {
    }

    @Override
    public void reportBiddingLoss(double winEcpm, String lowerChannel) {
    }
}
