/*
 * Loads a blk splash ad for a mediation slot and shows it in a caller's container. load checks the
 * slot, then builds a SplashAd with a BlkSplashListener that reports load, show, click, skip and
 * close back to this adapter. Readiness and expiry both reduce to the SplashAd isReady flag, and
 * price queries fall back to 0 when the ad is absent or getBidPrice throws.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.blk.api.AdRequest;
import com.elvazo.ltsdk.core.blk.api.SplashAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BlkSplashAdapter extends SplashAdapter {

    /**
     * Non-null from load until destroy.
     */
    public SplashAd splashAd;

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
        AdRequest adRequest = new AdRequest.Builder().setCodeId(this.slot.getBuilder().getMediaNetworkAdId()).build();
        // Assigned before loadAd so the listener can read splashAd in its load callback.
        splashAd = new SplashAd(adRequest, new BlkSplashListener(this));
        splashAd.loadAd();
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
        // After this, isReady is false and both price methods return 0.
        if (splashAd != null) {
            splashAd.destroyAd();
            splashAd = null;
        }
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        if (splashAd == null) {
            return 0;
        }
        // A preset other than -1 overrides the bid, e.g. preset 18 is returned over bid 6.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // Any exception from getBidPrice is turned into 0 instead of reaching the caller.
        try {
            return splashAd.getBidPrice();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isDestroy() {
        // True when the ad is gone or not ready, the same as isExpired.
        return splashAd == null || !splashAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return splashAd == null || !splashAd.isReady();
    }

    @Override
    public boolean isReady() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // All three conditions must hold; a null container, a null ad or an unready ad each
        // produce the same render failure with code 0.
        if (splashAd != null && splashAd.isReady() && viewGroup != null) {
            splashAd.showAd(viewGroup);
        } else {
            notifyRenderFail(0, "广告对象为空，渲染失败");
        }
    }

    @Override
    public double getBiddingEcpm() {
        if (splashAd == null) {
            return 0;
        }
        try {
            // Equals the bid when no preset exists, else max(bid, preset); an exception from
            // either bid read yields 0.
            return Math.max(splashAd.getBidPrice(), getEcpm());
        }catch (Exception e) {
            return 0;
        }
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
