/*
 * Wraps a blk SDK interstitial for the bidding layer. load builds a request from the slot's media
 * ad id, asks for the ad to be shown as a dialog, and starts loading with an
 * InterstitialAdCallback that reports back to this adapter. showAd then shows the ad on the given
 * activity, but only once the SDK says it is ready. The interstitialAd field is read by the
 * callback for the price, and destroy releases it and clears it.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.core.blk.api.AdRequest;
import com.elvazo.ltsdk.core.blk.api.InterstitialAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class InterstitialAdapter extends BaseInterstitialAdapter {
    public InterstitialAd interstitialAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);

        // Expects a non-null slot with a builder; the media ad id is passed to the request as is.
        String source = slot.getBuilder().getMediaNetworkAdId();
        AdRequest adRequest = new AdRequest.Builder().setCodeId(source).setInterShowAsDialog(true).build();
        interstitialAd = new InterstitialAd(adRequest, new InterstitialAdCallback(this));
        interstitialAd.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd(activity);
        } else {
            // An ad that is missing or not ready is reported as a render failure with code -1
            // instead of being shown.
            notifyRenderFail(-1, "广告未准备好");
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return interstitialAd == null || !interstitialAd.isReady();
    }

    @Override
    public boolean isDestroy() {
        // Checks only whether the ad object exists, so a loaded ad that is not ready counts as
        // expired but not as destroyed.
        return interstitialAd == null;
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
            interstitialAd = null;
        }
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {

        if (interstitialAd == null) {
            return 0;
        }

        // A preset other than -1.0 wins over the SDK bid price.
        if (adapter != null && adapter.getPresetEcpm() != -1.0d) {
            return adapter.getPresetEcpm();
        }

        return interstitialAd.getBidPrice();
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public void reportBiddingSuccess(double adnPrice, double midPrice) {

    }

    @Override
    public void reportBiddingLoss(double adnPrice, String reason) {

    }

    @Override
    public double getBiddingEcpm() {

        if (interstitialAd == null) {
            return 0;
        }

        // For example, a bid price of 80 with a preset of 100 gives 100.
        return Math.max(interstitialAd.getBidPrice(), getEcpm());
    }

    @Override
    public double getFloorEcpm() {
        // The floor, min, max and default eCPM are all fixed at 0 in this adapter.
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
}
