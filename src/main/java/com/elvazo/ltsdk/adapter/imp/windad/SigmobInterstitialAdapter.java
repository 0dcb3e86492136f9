/*
 * Runs a WindNewInterstitialAd for the BaseInterstitialAdapter contract. load builds the request
 * from the slot's network ad id and extra data, attaches a SigmobInterstitialListener and starts
 * loading, and the other methods read the same interstitial field. Readiness, destruction and
 * expiry all follow the ad's isReady result. Price methods parse the ad's eCPM string but prefer a
 * preset bid when one exists. The default, floor, min and max prices all return the shared
 * EcpmDefaults value.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

public final class SigmobInterstitialAdapter extends BaseInterstitialAdapter {
    public WindNewInterstitialAd interstitial;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        WindNewInterstitialAdRequest wr = new WindNewInterstitialAdRequest(slot.getBuilder().getMediaNetworkAdId(),"", slot.getBuilder().getExt());
        interstitial = new WindNewInterstitialAd(wr);
        interstitial.setWindNewInterstitialAdListener(new SigmobInterstitialListener(this));
        interstitial.loadAd();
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
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        // The field keeps pointing at the destroyed ad, so isReady and the price methods still
        // query that object afterwards.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        if (interstitial == null) return 0;
        String v = interstitial.getEcpm();
        // A null eCPM string returns 0 before the preset is checked, so a preset bid has no effect
        // until the ad reports some eCPM.
        if (v == null) return 0;
        // a bid price of -1 means none has been set
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // the eCPM string is parsed as a double first, then as an int
        try {
            return Double.parseDouble(interstitial.getEcpm());
        } catch (Exception e1) {
            try {
                return Integer.parseInt(interstitial.getEcpm());
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    @Override
    public boolean isDestroy() {
        // Both isDestroy and isExpired need a non-null ad that is not ready. Before load has run
        // they therefore report false, neither destroyed nor expired.
        return interstitial != null && !interstitial.isReady();
    }

    @Override
    public boolean isExpired() {
        return interstitial != null && !interstitial.isReady();
    }

    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing is skipped unless the ad reports ready. The activity argument is not passed on;
        // show receives null.
        if (interstitial == null || !interstitial.isReady()) {
            return;
        }
        interstitial.show(null);
    }

    @Override
    public double getBiddingEcpm() {
        if (interstitial == null) {
            return 0;
        }
        String v = interstitial.getEcpm();
        if (v == null) return 0;
        try {
            double mE = Double.parseDouble(interstitial.getEcpm());
            // With a parsed eCPM of 12.5 and a preset of 20, getEcpm returns 20 and so does the
            // max; without a preset both values are 12.5.
            return Math.max(mE, getEcpm());
        } catch (Exception e1) {
            try {
                int mE = Integer.parseInt(interstitial.getEcpm());
                return Math.max(mE, getEcpm());
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingLoss(double price, String reason) {
    }

    @Override
    public void reportBiddingSuccess(double price, double secondPrice) {
    }

    @Override
    public void setBidToken(String token) {
    }

}
