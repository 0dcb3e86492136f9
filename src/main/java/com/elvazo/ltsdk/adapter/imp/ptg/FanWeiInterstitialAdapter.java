package com.elvazo.ltsdk.adapter.imp.ptg;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fy.adsdk.lib.PtgAdSdk;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgInterstitialAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.PtgAdLoadType;
import com.elvazo.ltsdk.core.fy.adsdk.lib.provider.PtgAdNative;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * ptg interstitial adapter. interstitialAd is set only after a non-null load; until then queries
 * report not ready and eCPM 0.
 */
public final class FanWeiInterstitialAdapter extends BaseInterstitialAdapter {

    public PtgInterstitialAd interstitialAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slot.getBuilder().getMediaNetworkAdId())
                .setExpressViewAcceptedDpSize(slot.getBuilder().getWidth(), slot.getBuilder().getHeight())
                .setAdLoadType(PtgAdLoadType.UNKNOWN)
                .build();
        PtgAdSdk.get().loadInterstitialAd(context, adSlot, new PtgAdNative.InterstitialAdListener() {
            @Override
            public void onError(AdError error) {
                handleLoadFail(error.getErrorCode(), error.getMessage());
            }

            @Override
            public void onInterstitialAdLoad(PtgInterstitialAd ad) {
                if (ad == null) {
                    handleLoadFail(0, "广告加载失败，ad obj = null");
                    return;
                }
                interstitialAd = ad;
                handleBidResult(Math.max(ad.getEcpm(), 0), "");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd == null || !interstitialAd.isReady() || activity == null) {
            notifyRenderFail(0, "广告对象为空，渲染失败");
            return;
        }
        // The listener is set before showing, so show, click and close events reach the adapter.
        interstitialAd.setInterstitialInteractionListener(new PtgInterstitialAd.InterstitialInteractionListener() {
            @Override
            public void onAdShow() {
                onExposed();
            }

            @Override
            public void onAdClicked() {
                setupClickHandler();
            }

            @Override
            public void onAdClose() {
                notifyClosed();
            }
        });
        interstitialAd.showInterstitialAd(activity);
    }

    @Override
    public double getEcpm() {
        if (interstitialAd == null) {
            return 0;
        }
        // A price on adapter other than -1 overrides the ad's eCPM.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return interstitialAd.getEcpm();
    }

    @Override
    public double getBiddingEcpm() {
        return interstitialAd == null ? 0 : Math.max(interstitialAd.getEcpm(), getEcpm());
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
    public void setBidToken(String token) {
    }

    @Override
    public void reportBiddingLoss(double bidMaxLossValue, String adNetWorkName) {
    }

    @Override
    public void reportBiddingSuccess(double callbackValue, double maxPrice) {
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return !isReady();
    }

    @Override
    public boolean isDestroy() {
        return !isReady();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
