/*
 * Loads a splash ad in init, and SplashLoadListener stores the result in splashAd. The price,
 * readiness and expiry checks all read that field, and showAd draws the full splash into a given
 * container. Min, floor, max and default eCPM all come from EcpmDefaults. destroy releases the ad
 * and clears the field, which resets every query to its empty-state answer.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltadsdk.SYAdSdk;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;
import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final 
class SplashAdAdapter extends SplashAdapter {

    public SYSplashAd splashAd;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        // Loading starts here and needs slot and its builder to be non-null.
        SYAdLoadParams params = new SYAdLoadParams.Builder().setSlotId(slot.getBuilder().getMediaNetworkAdId()).build();
        SYAdSdk.getAdManger().loadSplashAd(params, new SplashLoadListener(this));
    }

    @Override
    public double getMinEcpm() {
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
    public void destroy() {

        // Nulling the field makes isReady false and isDestroy and isExpired true afterwards.
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        if (splashAd == null) {
            return 0;
        }
        // The preset check runs before any network call, so a preset other than -1 wins even if
        // the ad's getEcpm would throw.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // If reading the price throws, it is tried once more; a second failure yields 0.
        try {
            return splashAd.getEcpm();
        } catch (Exception e) {
            try {
                return splashAd.getEcpm();
            } catch (Exception exception) {
                return 0;
            }
        }
    }

    @Override
    public boolean isDestroy() {
        boolean isValid;
        if (splashAd != null) {
            isValid = splashAd.isValid();
        } else {
            return true;
        }
        return !isValid;
    }

    @Override
    public boolean isExpired() {
        boolean isValid;
        if (splashAd != null) {
            isValid = splashAd.isValid();
        } else {
            return true;
        }
        return !isValid;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        if (splashAd != null) {
            isReady = splashAd.isValid();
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
    public void showAd(ViewGroup layout) {
        // When the ad or the container is missing, nothing is shown and no failure is reported;
        // the listener is attached before the view is drawn.
        if (splashAd != null && layout != null) {
            splashAd.setAdInteractionListener(new SplashInteractionListener2(this));
            splashAd.showFullSplashView(layout);
        }
    }

    @Override
    public double getBiddingEcpm() {
        if (splashAd == null) {
            return 0;
        }
        try {
            // getEcpm already prefers a preset, so a preset of 8 with a network price of 6 bids
            // max(6, 8) = 8.
            return Math.max(splashAd.getEcpm(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(splashAd.getEcpm(), getEcpm());
            } catch (Exception exception) {
                return 0;
            }
        }
    }
}
