/*
 * Requests an interstitial ad through the ad SDK, has SyInterstitialLoadListener store it in a
 * public field, and shows it on an Activity with SyInterstitialInteractionListener attached.
 * Readiness, expiry and destroyed state come from whether interstitialAd is non-null and valid.
 * getEcpm prefers a preset eCPM from the inner adapter, and getBiddingEcpm takes the larger of
 * that and the SDK's own price. Unlike the banner adapter, the floor, min, max and default eCPM
 * are all fixed at 0.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltadsdk.SYAdSdk;
import com.elvazo.ltadsdk.api.SYAdLoadParams;
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd;
import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class SyInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Written by SyInterstitialLoadListener on load success; null means nothing has loaded.
     */
    public SYInterstitialAd interstitialAd;

    @Override
    public void load(Context context, LTAdSlot ltAdSlot) {
        super.load(context, ltAdSlot);
        SYAdLoadParams loadParams = new SYAdLoadParams.Builder()
                .setSlotId(ltAdSlot.getBuilder().getMediaNetworkAdId())
                .putExt("dialog_style", true)
                .build();


        SYAdSdk.getAdManger().loadInterstitialAd(loadParams, new SyInterstitialLoadListener(this));

    }

    @Override
    public void setBidToken(String bidToken) {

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
    public double getDefaultEcpm() {
        return 0;
    }

    @Override
    public double getEcpm() {
        // The try covers both the preset lookup and the SDK price; any exception is printed and
        // the method returns 0.
        try {
            if (adapter != null) {
                // -1 means no preset; any other value replaces the SDK price.
                if (adapter.getPresetEcpm() != -1) {
                    return adapter.getPresetEcpm();
                }
            }

            return interstitialAd != null ? interstitialAd.getEcpm() : 0;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void reportBiddingLoss(double code, String reason) {

    }

    @Override
    public void reportBiddingSuccess(double outPrice, double bidPrice) {

    }

    @Override
    public boolean isDestroy() {
        return interstitialAd == null || !interstitialAd.isValid();
    }

    @Override
    public boolean isExpired() {
        return interstitialAd == null || !interstitialAd.isValid();
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        if (interstitialAd == null) return 0;
        try {
            // Preset 3.0 with an ad eCPM of 6.0 gives getEcpm 3.0 and a bidding eCPM of 6.0, so
            // the bid never falls below the SDK price.
            return Math.max(interstitialAd.getEcpm(), getEcpm());
        } catch (Exception ignored) {
            // one retry before giving up
            try {
                return Math.max(interstitialAd.getEcpm(), getEcpm());
            } catch (Exception ignored2) {
                return 0;
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Unlike the banner adapter, a missing activity or an absent or invalid ad returns
        // silently, with no render-failure notice.
        if (activity == null || interstitialAd == null || !interstitialAd.isValid()) {
            return;
        }

        // The listener is attached on each show, before show is called.
        interstitialAd.setAdInteractionListener(new SyInterstitialInteractionListener(this));
        interstitialAd.show(activity);
    }

    @Override
    public void destroy() {
        if (this.interstitialAd != null) {
            // Only the SDK object's destroy is called here; the field keeps its reference.
            this.interstitialAd.destroy();
        }
    }
}
