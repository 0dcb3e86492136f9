/*
 * Wraps a network interstitial ad for client-side bidding: load builds a full-screen request slot,
 * finds an Activity and starts an InterstitialAdEventLoader that reports to an
 * InterstitialLoadListener. The ad field is the state shared by the price, readiness, show and
 * destroy methods, and each of them checks it for null first. Prices come from the preset on
 * adapter when it is set, otherwise from the ad's own data. The interaction listener is attached
 * only at show time, just before the ad is displayed.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.interstitial.InterstitialAd;
import com.elvazo.ltsdk.art.core.ad.interstitial.InterstitialAdEventLoader;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.utils.AppContext;

final public class InterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Network ad object; every price, readiness and show method tests it for null before use, and
     * destroy clears it.
     */
    public InterstitialAd ad;

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {
        if (ad == null) return 0;
        // -1 means no price was set on the adapter
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        // Reached only when the preset is -1 or adapter is null; if reading the price throws, the
        // same read is made once more, and 0 is returned if that throws too.
        try {
            return ad.getData().getPrice();
        } catch (Exception e) {
            try {
                return ad.getData().getPrice();
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    @Override
    public double getBiddingEcpm() {
        if (ad == null) return 0;
        try {
            // Because getEcpm already prefers the preset, this is the larger of network price and
            // preset: price 12.5 with preset 20 gives 20, and with preset -1 gives 12.5.
            return Math.max(ad.getData().getPrice(), getEcpm());
        } catch (Exception e) {
            try {
                return Math.max(ad.getData().getPrice(), getEcpm());
            } catch (Exception e2) {
                return 0;
            }
        }
    }

    @Override
    public double getMinEcpm() {
        return 0;
    }

    @Override
    public double getFloorEcpm() {
        return 0;
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getMaxEcpm() {
        return 0;
    }

    @Override
    public void reportBiddingLoss(double win_price, String adType) {

    }

    @Override
    public void reportBiddingSuccess(double second_high_price, double win_price) {

    }

    @Override
    public boolean isDestroy() {
        return ad == null || !ad.isAdValid();
    }

    @Override
    public boolean isExpired() {
        return ad == null || !ad.isAdValid();
    }

    @Override
    public boolean isReady() {
        // Exact negation of isDestroy and isExpired, so a held but invalid ad counts as both
        // expired and not ready.
        return ad != null && ad.isAdValid();
    }

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);

        // Requests one full-screen ad, sized from the application context's display metrics, with
        // video muted and the skip button shown.
        LtAdSlot mSlot = new LtAdSlot.Builder()
                .setPid(this.adSlot.getBuilder().getMediaNetworkAdId())
                .setFetchCount(1)
                .setWidth(AppContext.context.getResources().getDisplayMetrics().widthPixels)
                .setHeight(AppContext.context.getResources().getDisplayMetrics().heightPixels)
                .setVideoMute(true)
                .setIsHideSkipBtn(false)
                .build();

        // The context kept by super.load is used when it is an Activity, otherwise the tracker's
        // current Activity; with neither, the load fails with code 0 and no request is made.
        Activity activity = null;
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        }

        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }

        if (activity == null) {
            handleLoadFail(0, "load 加载开屏需传入activity对象");
            return;
        }

        new InterstitialAdEventLoader(activity, mSlot, new InterstitialLoadListener(this)).loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Display needs a valid ad and an Activity that is not finishing; if any condition fails,
        // a render failure with code 0 is reported instead.
        if (ad != null && ad.isAdValid() && activity != null && !activity.isFinishing()) {
            ad.setInteractionListener(new InterstitialInteractionListener(this));
            ad.showAd(activity);
        } else {
            notifyRenderFail(0, "广告渲染失败");
        }
    }

    @Override
    public void destroy() {
        if (ad != null) ad.destroy();
        // Clearing the field makes later isReady calls return false and getEcpm return 0.
        ad = null;
    }

}
