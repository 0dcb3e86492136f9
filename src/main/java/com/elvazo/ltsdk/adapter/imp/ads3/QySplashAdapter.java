/*
 * Connects an LTAdQYSplash ad to the SplashAdapter contract. init finds an Activity, builds the
 * splash with a QySplashListener that reports back into this adapter, and calls fetchOnly; the ad
 * is displayed only later, when showAd is given a container. All state lives in the splash field:
 * readiness, destruction and expiry come from its isValid result. destroy nulls the field, so each
 * getter then takes its null branch.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.qy.ads.splash.LTAdQYSplash;

public final class QySplashAdapter extends SplashAdapter {

    public LTAdQYSplash splash;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        String networkAdId = slot.getBuilder().getMediaNetworkAdId();

        // The context is used if it is an Activity, otherwise the tracker's current Activity. With
        // neither, the load fails with code 0 and splash stays null, so isReady is false and every
        // price is 0.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            handleLoadFail(0, "load splash 需传入 activity 对象");
            return;
        }

        splash = new LTAdQYSplash(activity, networkAdId, new QySplashListener(this));
        splash.fetchOnly();
    }

    @Override
    public void destroy() {
        if (splash != null) {
            splash.destroy();
            splash = null;
        }
    }

    @Override
    public double getEcpm() {
        if (splash == null) {
            return 0;
        }
        // a bid price of -1 means none has been set
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return splash.getECPM();
    }

    @Override
    public boolean isDestroy() {
        // isDestroy and isExpired are the exact negation of isReady: a null splash, or one whose
        // isValid returns false, counts as both destroyed and expired.
        return splash == null || !splash.isValid();
    }

    @Override
    public boolean isExpired() {
        return splash == null || !splash.isValid();
    }

    @Override
    public boolean isReady() {
        return splash != null && splash.isValid();
    }

    @Override
    public void showAd(ViewGroup container) {
        // A null container is dropped instead of being passed on, so calling showAd before a
        // container exists has no effect.
        if (splash == null || container == null) {
            return;
        }
        splash.showAd(container);
    }

    @Override
    public double getBiddingEcpm() {
        if (splash == null) {
            return 0;
        }
        // The raw eCPM is compared with getEcpm, so a preset bid above the splash's own price
        // wins, e.g. a raw 4 against a preset 6 gives 6.
        return Math.max(splash.getECPM(), getEcpm());
    }

    @Override
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getFloorEcpm() {
        return 0;
    }

    @Override
    public double getMinEcpm() {
        return 0;
    }

    @Override
    public double getMaxEcpm() {
        return 0;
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
