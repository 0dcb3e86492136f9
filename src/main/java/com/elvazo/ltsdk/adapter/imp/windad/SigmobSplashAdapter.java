/*
 * Runs a WindSplashAD for the SplashAdapter contract. init builds the request from the slot's
 * network ad id and extra data, and creates the ad with a SigmobSplashListener before loading.
 * showAd later draws it into a caller's container. Readiness, destruction and expiry follow the
 * ad's isReady. destroy nulls the field, after which the ad counts as destroyed and expired and
 * every price is 0. The default, floor, min and max prices all return the EcpmDefaults value.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

public final class SigmobSplashAdapter extends SplashAdapter {
    public WindSplashAD splash;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        WindSplashAdRequest wr = new WindSplashAdRequest(slot.getBuilder().getMediaNetworkAdId(), "", slot.getBuilder().getExt());
        splash = new WindSplashAD(wr, new SigmobSplashListener(this));
        splash.loadAd();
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
        if (splash != null) {
            splash.destroy();
            // Clearing the field is what makes isDestroy and isExpired return true and both price
            // methods return 0 after destroy.
            splash = null;
        }
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        if (splash == null) return 0;
        String v = splash.getEcpm();
        // A null eCPM string returns 0 before the preset is looked at, so a preset bid is ignored
        // until the ad has a price.
        if (v == null) return 0;
        // a bid price of -1 means none has been set
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // the eCPM string is parsed as a double first, then as an int
        try {
            return Double.parseDouble(splash.getEcpm());
        } catch (Exception e1) {
            try {
                return Integer.parseInt(splash.getEcpm());
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    @Override
    public boolean isDestroy() {
        // A null splash counts as destroyed and expired here, the reverse of the interstitial
        // adapter, which reports false for both when its ad is null.
        return splash == null || !splash.isReady();
    }

    @Override
    public boolean isExpired() {
        if (splash == null) return true;
        return !splash.isReady();
    }

    @Override
    public boolean isReady() {
        return splash != null && splash.isReady();
    }

    @Override
    public void showAd(ViewGroup container) {
        // A null container is ignored, so showAd before layout has no effect and the ad remains
        // loaded.
        if (splash == null || container == null) {
            return;
        }
        this.splash.show(container);
    }

    @Override
    public double getBiddingEcpm() {
        if (splash == null) return 0;
        String v = splash.getEcpm();
        if (v == null) return 0;
        try {
            // With a parsed "6" and no preset, both sides are 6; with a preset of 8 the result is
            // 8. A string that fails both parses yields 0.
            double mE = Double.parseDouble(splash.getEcpm());
            return Math.max(mE, getEcpm());
        } catch (Exception e1) {
            try {
                int mE = Integer.parseInt(splash.getEcpm());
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
