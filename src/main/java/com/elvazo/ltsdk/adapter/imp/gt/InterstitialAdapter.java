/*
 * Adapts the network's interstitial ad to the SDK's interstitial base class. load checks the
 * stored slot, builds a request from its media ad id, creates an InterstitialAd bound to an
 * InterstitialListener and starts it. The listener then reports the price or a failure back to
 * this adapter. The interstitialAd field is shared by readiness, pricing, showing and destruction.
 * Pricing declares client bidding and takes all fixed bounds from one default, while the token and
 * bidding-report hooks are empty.
 */
package com.elvazo.ltsdk.adapter.imp.gt;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.gt.api.AdRequest;
import com.elvazo.ltsdk.gt.api.InterstitialAd;

import java.util.HashMap;

public final class InterstitialAdapter extends BaseInterstitialAdapter {

    public InterstitialAd interstitialAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        // The checks read this.adSlot as populated by super.load, not the slot argument itself.
        // Any missing part ends the load with code 0 and no request.
        if (this.adSlot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }
        if (this.adSlot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }
        if (this.adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }
        AdRequest.Builder builder = new AdRequest.Builder()
                .setCodeId(this.adSlot.getBuilder().getMediaNetworkAdId())
                .setExtOption(new HashMap<>());
        AdRequest adRequest = builder.build();

        // Assigned before loadAd so that load callbacks can reach the ad through the adapter.
        this.interstitialAd = new InterstitialAd(adRequest, new InterstitialListener(this));
        interstitialAd.loadAd();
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
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {
        // Order of precedence: no ad gives 0, then a preset other than -1 overrides the network
        // price. Otherwise getBidPrice is asked, a second time if it throws, and 0 is returned if
        // both attempts throw.
        if (interstitialAd == null) {
            return 0;
        }
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }

        try {
            return interstitialAd.getBidPrice();
        } catch (Exception e) {
            try {
                return interstitialAd.getBidPrice();
            } catch (Exception exception) {
                return 0;
            }
        }
    }

    @Override
    public boolean isDestroy() {
        // Reports destroyed whenever the ad is absent or not ready, so it gives the same answer as
        // isExpired.
        return interstitialAd == null || !interstitialAd.isReady();
    }

    @Override
    public double getBiddingEcpm() {
        if (this.interstitialAd == null) {
            return 0;
        }

        try {
            // A bid price of 2.0 with preset 4.0 gives max(2.0, 4.0) = 4.0. Without a preset,
            // getEcpm equals the bid price, so the result is 2.0.
            return Math.max(this.interstitialAd.getBidPrice(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(this.interstitialAd.getBidPrice(), getEcpm());
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    @Override
    public boolean isExpired() {
        return interstitialAd == null || !interstitialAd.isReady();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // The field is not cleared here, so later calls still see the object and depend on its
            // own isReady.
            interstitialAd.destroyAd();
        }
    }

    @Override
    public void reportBiddingLoss(double bidMaxLossValue, String adNetWorkName) {

    }

    @Override
    public void reportBiddingSuccess(double callbackValue, double maxPrice) {

    }

    @Override
    public boolean isReady() {
        return this.interstitialAd != null && this.interstitialAd.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded, ready ad; otherwise a render failure with code 0 is reported and
        // nothing is shown.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            notifyRenderFail(0, "渲染失败");
            return;
        }
        interstitialAd.showAd(activity);
    }
}
