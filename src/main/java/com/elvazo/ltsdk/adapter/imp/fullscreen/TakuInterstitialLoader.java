/*
 * Interstitial adapter over LMBInterstitialAd. load builds the ad for the slot's network id and
 * hands its events to an InterstitialListener, which reports the bid result back here. The ad
 * object is the only state: its presence drives readiness, expiry and destruction, and its eCPM in
 * RMB cents serves as both the reported price and the bidding price.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAdEcpmInfo;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBInterstitialAd;

public final class TakuInterstitialLoader extends BaseInterstitialAdapter {
    public LMBInterstitialAd interstitialAd;

    @Override
    public void load(Context activity, LTAdSlot adSlot) {
        super.load(activity, adSlot);
        // The ad object exists from this point on, before any load result, so isReady already
        // returns true while the load is still pending.
        interstitialAd = new LMBInterstitialAd(activity, adSlot.getBuilder().getMediaNetworkAdId());
        interstitialAd.setListener(new InterstitialListener(this));
        interstitialAd.load();
    }

    @Override
    public double getMinEcpm() {
        // Min, max, floor and default eCPM all return the same shared default value.
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        // A preset of -1 means none is set. With preset -1 and an ad priced 40 cents this returns
        // 40; with preset 25 it returns 25 whatever the ad's price.
        if (adapter == null || adapter.getPresetEcpm() == -1) {
            return computeEcpm();
        }
        return adapter.getPresetEcpm();
    }

    @Override
    public boolean isDestroy() {
        return interstitialAd == null;
    }

    @Override
    public boolean isExpired() {
        return interstitialAd == null;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
            // Clearing the field makes isDestroy and isExpired report true, and makes later showAd
            // and destroy calls do nothing.
            interstitialAd = null;
        }
    }

    @Override
    public void setBidToken(String token) {

    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        // Unlike getEcpm, the bidding price ignores any preset and is always read from the ad
        // itself.
        return computeEcpm();
    }

    @Override
    public void reportBiddingSuccess(double ecpm, double nextEcpm) {

    }

    @Override
    public void reportBiddingLoss(double ecpm, String adnId) {

    }

    public double computeEcpm() {
        // Any exception while reading the price is printed and the price falls back to 0, as it
        // does for a missing ad or missing price info.
        try {
            if (interstitialAd != null) {
                LMBAd lmbAd = interstitialAd.getLMBAd();
                if (lmbAd != null) {
                    LMBAdEcpmInfo ecpmInfo = lmbAd.getEcpmInfo();
                    if (ecpmInfo != null) {
                        return ecpmInfo.getEcpm(LMBAdConst.CURRENCY.RMB_CENT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }
}
