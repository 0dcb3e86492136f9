package com.elvazo.ltsdk.adapter.imp.ptg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fy.adsdk.lib.PtgAdSdk;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgNativeExpressAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.PtgAdLoadType;
import com.elvazo.ltsdk.core.fy.adsdk.lib.provider.PtgAdNative;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * ptg banner adapter: an express ad of the slot's size. bannerAd is set only after a non-null
 * load; until then queries report not ready and eCPM 0.
 */
public final class FanWeiBannerAdapter extends BaseBannerAdapter {

    public PtgNativeExpressAd bannerAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slot.getBuilder().getMediaNetworkAdId())
                .setExpressViewAcceptedDpSize(slot.getBuilder().getWidth(), slot.getBuilder().getHeight())
                .setAdLoadType(PtgAdLoadType.UNKNOWN)
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError error) {
                handleLoadFail(error.getErrorCode(), error.getMessage());
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                if (ad == null) {
                    handleLoadFail(0, "广告加载失败，ad obj = null");
                    return;
                }
                bannerAd = ad;
                // The listener is set at load, as the SDK reports the show once its view is on screen.
                ad.setExpressInteractionListener(new PtgNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        setupClickHandler();
                    }

                    @Override
                    public void onAdShow() {
                        onExposed();
                    }

                    @Override
                    public void onAdDismiss() {
                        notifyClosed();
                    }
                });
                handleBidResult(Math.max(ad.getEcpm(), 0), "");
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        if (bannerAd == null || !bannerAd.isReady() || container == null) {
            notifyRenderFail(0, "广告对象为空，渲染失败");
            return;
        }
        View view = bannerAd.getExpressAdView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
    }

    @Override
    public double getEcpm() {
        if (bannerAd == null) {
            return 0;
        }
        // A price on adapter other than -1 overrides the ad's eCPM.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return bannerAd.getEcpm();
    }

    @Override
    public double getBiddingEcpm() {
        return bannerAd == null ? 0 : Math.max(bannerAd.getEcpm(), getEcpm());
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
        return bannerAd != null && bannerAd.isReady();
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
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
