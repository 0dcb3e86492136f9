/*
 * Banner adapter over LMBBannerView. load builds the view for the slot's network id with a
 * BannerListener, which reports the bid result back here, and showAd later moves that view into
 * the host container. The view field is the only state: readiness needs the view to exist and to
 * report a ready ad, and destroy clears it.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAdEcpmInfo;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBBannerView;

public final class TakuLoaderD extends BaseBannerAdapter {
    public LMBBannerView bannerView;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        bannerView = new LMBBannerView(context);
        bannerView.setPlacementId(slot.getBuilder().getMediaNetworkAdId());
        bannerView.setListener(new BannerListener(this));
        bannerView.load();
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
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            // Clearing the field makes isDestroy and isExpired report true and makes showAd report
            // a render failure.
            bannerView = null;
        }
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getEcpm() {
        // A preset of -1 means none is set, and the banner's own price in RMB cents is used
        // instead. Otherwise the preset wins, so a preset of 18 returns 18 even for a banner
        // priced 30.
        if (adapter == null || adapter.getPresetEcpm() == -1) {
            return computeEcpm();
        }
        return adapter.getPresetEcpm();
    }

    @Override
    public boolean isDestroy() {
        return bannerView == null;
    }

    @Override
    public boolean isExpired() {
        return bannerView == null;
    }

    @Override
    public boolean isReady() {
        // Both the view and the network's ready flag are required, so a view whose load has not
        // finished reports not ready.
        return bannerView != null && bannerView.isAdReady();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // A missing container, a missing view or an unready ad each end in a render failure, and
        // nothing is added to the container.
        if (viewGroup == null || bannerView == null || !bannerView.isAdReady()) {
            notifyRenderFail(0, "banner render fail");
            return;
        }
        ViewParent parent = bannerView.getParent();
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first. This lets a repeated showAd move the banner into a new container.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(bannerView);
        }
        // The banner fills the container's width and keeps its own height.
        viewGroup.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        // The bidding price skips any preset and reads the banner's own price directly.
        return computeEcpm();
    }

    @Override
    public void reportBiddingSuccess(double ecpm, double nextEcpm) {

    }

    @Override
    public void reportBiddingLoss(double ecpm, String adnId) {

    }

    public double computeEcpm() {
        // A null view, ad or price info, or any exception while reading, gives a price of 0.
        try {
            if (bannerView != null) {
                LMBAd lmbAd = bannerView.getLMBAd();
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
