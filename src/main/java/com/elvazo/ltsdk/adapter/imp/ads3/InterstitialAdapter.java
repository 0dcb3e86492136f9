/*
 * Adapts a network interstitial (LTAdQYInterstitial) to the SDK's interstitial base class with
 * client-side bidding. load() finds an Activity and starts the network load, and
 * InterstitialEventListener reports the price or the failure back and sets ready. The ready and
 * destroyed flags are shared with that listener. showAd() passes a host Activity to the network
 * object, and destroy() releases that object so the eCPM getters return 0.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.qy.ads.interstitial.LTAdQYInterstitial;

public final class InterstitialAdapter extends BaseInterstitialAdapter {
    public LTAdQYInterstitial interstitialAd;
    public boolean ready = false;
    public boolean destroyed = false;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);

        String nativeId = adSlot.getBuilder().getMediaNetworkAdId();

        // Resetting both flags lets a previously destroyed adapter load again without reporting
        // itself expired.
        ready = false;
        destroyed = false;

        // The Context is used if it is an Activity, else the tracker's current Activity; with
        // neither, the load fails with code 0 and no network object is created.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            handleLoadFail(0, "load 加载开屏需传入activity对象");
            return;
        }

        interstitialAd = new LTAdQYInterstitial(activity, nativeId, new InterstitialEventListener(InterstitialAdapter.this));
        interstitialAd.loadAD();
    }

    @Override
    public double getEcpm() {
        if (interstitialAd == null) {
            return 0;
        }
        // Any preset other than -1 replaces the network price.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return interstitialAd.getECPM();
    }

    @Override
    public double getMinEcpm() {
        return 0;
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
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void reportBiddingSuccess(double price, double realPrice) {

    }

    @Override
    public void reportBiddingLoss(double winEcpm, String adnReason) {

    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public boolean isExpired() {
        // Expiry is tied only to destroy(); there is no time-based check here.
        return destroyed;
    }

    @Override
    public boolean isReady() {
        return ready && !destroyed;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded object the call returns silently, with no render-failure notice.
        if (interstitialAd != null) {
            interstitialAd.showAD(activity);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        ready = false;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public double getBiddingEcpm() {
        if (interstitialAd == null) {
            return 0;
        }
        // The larger value wins: a network price of 50 with a preset of 70 returns 70, and without
        // a preset both terms are the network price.
        double interstitialMax = interstitialAd.getECPM();
        double current = getEcpm();
        return Math.max(interstitialMax, current);
    }

    @Override
    public void setBidToken(String bidToken) {

    }

    @Override
    public double getMaxEcpm() {
        return 0;
    }
}
