package com.elvazo.ltsdk.adapter.imp.ptg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fy.adsdk.lib.PtgAdSdk;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgNativeExpressAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.PtgAdLoadType;
import com.elvazo.ltsdk.core.fy.adsdk.lib.provider.PtgAdNative;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;

/**
 * ptg draw adapter: an express ad of the slot's size, so it has no data source and shows the SDK's
 * view. drawAd is set only after a non-null load; until then queries report not ready and eCPM 0.
 */
public final class FanWeiDrawAdapter extends BaseDrawAdapter {

    public PtgNativeExpressAd drawAd;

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
                drawAd = ad;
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
    public boolean isExpress() {
        return true;
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        return null;
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
    }

    @Override
    public void showAd(ViewGroup container) {
        if (drawAd == null || !drawAd.isReady() || container == null) {
            notifyRenderFail(0, "广告对象为空，渲染失败");
            return;
        }
        View view = drawAd.getExpressAdView();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
    }

    @Override
    public double getEcpm() {
        if (drawAd == null) {
            return 0;
        }
        // A price on adapter other than -1 overrides the ad's eCPM.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return drawAd.getEcpm();
    }

    @Override
    public double getBiddingEcpm() {
        return drawAd == null ? 0 : Math.max(drawAd.getEcpm(), getEcpm());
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
        return drawAd != null && drawAd.isReady();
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
        if (drawAd != null) {
            drawAd.destroy();
        }
    }
}
