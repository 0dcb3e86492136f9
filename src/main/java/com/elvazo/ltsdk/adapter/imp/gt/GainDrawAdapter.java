package com.elvazo.ltsdk.adapter.imp.gt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.elvazo.ltsdk.gt.api.AdError;
import com.elvazo.ltsdk.gt.api.AdRequest;
import com.elvazo.ltsdk.gt.api.NativeExpressAd;
import com.elvazo.ltsdk.gt.api.NativeExpressAdListener;

import java.util.HashMap;

/**
 * gt draw adapter: an express ad, so it has no data source and shows the SDK's own view. drawAd is
 * created in load only when the slot, its builder and the media ad id are all non-null.
 */
public final class GainDrawAdapter extends BaseDrawAdapter {

    public NativeExpressAd drawAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        if (slot == null || slot.getBuilder() == null || slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot or mediaId is null");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(slot.getBuilder().getMediaNetworkAdId())
                .setExtOption(new HashMap<>())
                .build();
        // The listener reads drawAd on load success, so the field is assigned before loadAd.
        this.drawAd = new NativeExpressAd(context, adRequest, new NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoadSuccess() {
                handleBidResult(Math.max(drawAd.getBidPrice(), 0), "");
            }

            @Override
            public void onNativeExpressAdLoadError(AdError error) {
                handleLoadFail(error.getErrorCode(), error.getMessage());
            }

            @Override
            public void onNativeExpressAdShow() {
                onExposed();
            }

            @Override
            public void onNativeExpressAdClick() {
                setupClickHandler();
            }

            @Override
            public void onNativeExpressAdClosed() {
                notifyClosed();
            }
        });
        drawAd.loadAd();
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
        View view = drawAd == null ? null : drawAd.getExpressView();
        if (view == null || container == null) {
            notifyRenderFail(0, "渲染失败");
            return;
        }
        // The view is detached from any earlier parent first, as adding a view that has one throws.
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
        // A price on adapter other than -1 overrides the ad's bid price.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return drawAd.getBidPrice();
    }

    @Override
    public double getBiddingEcpm() {
        return drawAd == null ? 0 : Math.max(drawAd.getBidPrice(), getEcpm());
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
            drawAd.destroyAd();
        }
    }
}
