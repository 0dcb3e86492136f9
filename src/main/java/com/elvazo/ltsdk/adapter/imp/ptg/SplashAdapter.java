/*
 * Adapts the second network's splash ad to the SDK's splash base class. init builds a slot from
 * the stored LTAdSlot's media ad id and size and asks the network to load. SplashLoadListener
 * stores the loaded ad in splashAd and reports its eCPM. showAd attaches a
 * SplashInteractionListener2 and renders into the given container. Pricing declares client bidding
 * and takes all fixed bounds from one default, while the token and bidding-report hooks are empty.
 */
package com.elvazo.ltsdk.adapter.imp.ptg;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fy.adsdk.lib.PtgAdSdk;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgSplashAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.PtgAdLoadType;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SplashAdapter extends com.elvazo.ltsdk.adapter.base.splash.SplashAdapter {

    public PtgSplashAd splashAd;

    @Override
    public boolean isExpired() {
        return this.splashAd == null || !this.splashAd.isReady();
    }

    @Override
    public boolean isDestroy() {
        // Gives the same answer as isExpired: an absent or not-ready ad counts as destroyed.
        return splashAd == null || !splashAd.isReady();
    }

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);

        // Reads this.slot as stored by super.init; the builder's width and height become the
        // accepted express view size in dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(this.slot.getBuilder().getMediaNetworkAdId())
                .setExpressViewAcceptedDpSize(this.slot.getBuilder().getWidth(), this.slot.getBuilder().getHeight())
                .setAdLoadType(PtgAdLoadType.UNKNOWN)
                .build();

        // splashAd stays null until SplashLoadListener receives a non-null ad.
        PtgAdSdk.get().loadSplashAd(this.context, adSlot, new SplashLoadListener(this));
    }

    @Override
    public void destroy() {
        if (this.splashAd != null) {
            // The reference is kept after destroy, so readiness then depends on the network
            // object.
            this.splashAd.destroy();
        }
    }

    @Override
    public boolean isReady() {
        return this.splashAd != null && this.splashAd.isReady();
    }

    @Override
    public void showAd(ViewGroup container) {
        // Needs a ready ad and a non-null container; any missing part reports a render failure
        // with code 0 before anything is shown.
        if (this.splashAd == null || !this.splashAd.isReady() || container == null) {
            notifyRenderFail(0, "广告对象为空，渲染失败");
            return;
        }
        // Attached at show time, so click, show, skip, dismissal and render events of this showing
        // reach this adapter.
        splashAd.setSplashInteractionListener(new SplashInteractionListener2(this));

        splashAd.showAd(container);
    }

    @Override
    public double getEcpm() {

        // Order of precedence: no ad gives 0, then a preset other than -1 wins. Otherwise the
        // network eCPM is read, once more if it throws, and 0 is returned if both attempts throw.
        if (this.splashAd == null) {
            return 0;
        }

        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }

        try {
            return this.splashAd.getEcpm();
        } catch (Exception e) {
            try {
                return this.splashAd.getEcpm();
            } catch (Exception exception) {
                return 0;
            }
        }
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
        if (this.splashAd == null) {
            return 0;
        }

        try {
            // An eCPM of 2.5 with preset 6 yields 6; with no preset getEcpm also returns 2.5, so
            // the result is 2.5.
            return Math.max(this.splashAd.getEcpm(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(this.splashAd.getEcpm(), getEcpm());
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
