/*
 * Splash adapter over JuTuiSplashAd. load builds a JuTui slot from the slot's network id, and a
 * SplashListener stores the returned bid data here and reports success or failure. The splash ad's
 * validity drives readiness and expiry, while the bid data supplies the price.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;
import com.elvazo.ltsdk.ta.core.splash.JuTuiSplashAd;

public final class TuiAAdLoaderK extends SplashAdapter {
    public JuTuiSplashAd splashAd;
    public IJuTuiBiddingAdData biddingData;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        // Ad type, size and fetch time are fixed values; only the slot id comes from the LTAdSlot.
        JuTuiAdSlot ttAdSlot = new JuTuiAdSlot.Builder()
                .setSlotId(slot.getBuilder().getMediaNetworkAdId())
                .setAdType(5)
                .setWidth(1080)
                .setHeight(1920)
                .setFetchTime(3000)
                .build();
        splashAd = new JuTuiSplashAd(context, ttAdSlot, new SplashListener(this, slot));
        splashAd.loadAd();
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
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public void destroy() {
        splashAd.destroy();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        // With no bid data yet, the price is 0 even when a preset exists.
        if (biddingData == null) {
            return 0;
        }
        // A preset of -1 means none is set. With bid data priced 80 this returns 80, while a
        // preset of 60 returns 60.
        if (adapter == null || adapter.getPresetEcpm() == -1) {
            return biddingData.getEcpm();
        }
        return adapter.getPresetEcpm();
    }

    @Override
    public boolean isDestroy() {
        // True only when an ad object exists and is no longer valid, so before load this reports
        // false.
        return splashAd != null && !splashAd.isValid();
    }

    @Override
    public boolean isExpired() {
        return splashAd!=null&&!splashAd.isValid();
    }

    @Override
    public boolean isReady() {
        return splashAd!=null&&splashAd.isValid();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // A missing container is checked before a missing ad; either one ends in a render failure.
        if (viewGroup == null) {
            notifyRenderFail(0, "viewGroup = null!!");
            return;
        }
        if (splashAd == null) {
            notifyRenderFail(0, "ad data = null!!");
            return;
        }
        splashAd.show(viewGroup);
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        if (this.biddingData != null) {
            // getEcpm returns the preset when one is set, so this yields the larger of the network
            // price and the preset. A network price of 80 with a preset of 100 gives 100; with no
            // preset it gives 80.
            return Math.max(biddingData.getEcpm(), getEcpm());
        }
        return 0;
    }

    @Override
    public void reportBiddingSuccess(double ecpm, double nextEcpm) {

    }

    @Override
    public void reportBiddingLoss(double ecpm, String adnId) {

    }
}
