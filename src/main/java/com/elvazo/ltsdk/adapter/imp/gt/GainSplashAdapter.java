package com.elvazo.ltsdk.adapter.imp.gt;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.gt.api.AdError;
import com.elvazo.ltsdk.gt.api.AdRequest;
import com.elvazo.ltsdk.gt.api.SplashAd;
import com.elvazo.ltsdk.gt.api.SplashAdListener;

import java.util.HashMap;

/**
 * gt splash adapter. splashAd is created in init only when the slot, its builder and the media ad
 * id are all non-null; the ad's callbacks go to the adapter.
 */
public final class GainSplashAdapter extends SplashAdapter {

    public SplashAd splashAd;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        if (slot == null || slot.getBuilder() == null || slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot or mediaId is null");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(slot.getBuilder().getMediaNetworkAdId())
                .setExtOption(new HashMap<>())
                .build();
        // The listener reads splashAd on load success, so the field is assigned before loadAd.
        this.splashAd = new SplashAd(adRequest, new SplashAdListener() {
            @Override
            public void onSplashAdLoadSuccess() {
                handleLoadSuccess(Math.max(splashAd.getBidPrice(), 0), "");
            }

            @Override
            public void onSplashAdLoadError(AdError error) {
                handleLoadFail(error.getErrorCode(), error.getMessage());
            }

            @Override
            public void onSplashAdShow() {
                onShowAd();
            }

            @Override
            public void onSplashAdClick() {
                bindClickListener();
            }

            @Override
            public void onSplashAdSkip() {
                notifySkip();
            }

            @Override
            public void onSplashAdClosed() {
                notifyClosed();
            }
        });
        splashAd.loadAd();
    }

    @Override
    public void showAd(ViewGroup container) {
        if (splashAd == null || !splashAd.isReady() || container == null) {
            notifyRenderFail(0, "渲染失败");
            return;
        }
        splashAd.showAd(container);
    }

    @Override
    public double getEcpm() {
        if (splashAd == null) {
            return 0;
        }
        // A price on adapter other than -1 overrides the splash's bid price.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return splashAd.getBidPrice();
    }

    @Override
    public double getBiddingEcpm() {
        return splashAd == null ? 0 : Math.max(splashAd.getBidPrice(), getEcpm());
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
        return splashAd != null && splashAd.isReady();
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
        if (splashAd != null) {
            splashAd.destroyAd();
        }
    }
}
