/*
 * Adapts a banner ad source to the base banner adapter. load checks the slot, finds an Activity,
 * and builds a slot for one ad. It then starts a BannerAdEventLoader, whose BannerLoadListener
 * stores the loaded IBannerAd in bannerAd and reports its price. Pricing, readiness and showAd all
 * read that shared bannerAd field, so they return zero, false or a render failure until a load has
 * succeeded. showAd sets a BannerInteractionListener before showing, and destroy releases the
 * loader.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.ad.banner.BannerAdEventLoader;
import com.elvazo.ltsdk.art.core.ad.banner.IBannerAd;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AppContext;

public final class BannerAdapter extends BaseBannerAdapter {

    /**
     * Set by BannerLoadListener when a load succeeds. Until then it is null, and every getter
     * below treats null as having no ad.
     */
    public IBannerAd bannerAd;
    /**
     * Kept in a field so destroy can release the loader that load started.
     */
    public BannerAdEventLoader bannerLoader;

    @Override
    public final void load(Context mContext, LTAdSlot mAdSlot) {
        // The checks below read the inherited adSlot and context fields, not the parameters.
        super.load(mContext, mAdSlot);
        // Each missing piece ends the load through handleLoadFail with code 0 and its own message,
        // so no loader is created.
        if (adSlot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }
        if (adSlot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }
        if (adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }
        // Uses the load context if it is an Activity, then falls back to the tracker's current
        // Activity, and fails only if neither is available.
        Activity activity = null;
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        }
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            handleLoadFail(0, "load banner requires Activity");
            return;
        }
        // Requests one ad with auto rendering off, as wide as the screen in pixels and a fixed 240
        // high. For example, a display 1080 pixels wide gives a 1080 by 240 slot.
        LtAdSlot slot = new LtAdSlot.Builder()
            .setPid(adSlot.getBuilder().getMediaNetworkAdId())
            .setFetchCount(1)
            .setAutoRender(false)
            .setWidth(AppContext.context.getResources().getDisplayMetrics().widthPixels)
            .setHeight(240)
            .build();
        // The listener holds this adapter, so results arrive later through handleLoadFail or
        // handleBidResult, not as a return value.
        bannerLoader = new BannerAdEventLoader(activity, slot, new BannerLoadListener(this));
        bannerLoader.loadAd();
    }

    @Override
    public final void destroy() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    /**
     * Returns 0 when there is no ad. A preset eCPM other than -1 from the inherited adapter takes
     * priority over the ad's own price; for example, a preset of 12.5 gives 12.5 whatever the ad
     * bid.
     */
    @Override
    public final double getEcpm() {
        if (null == this.bannerAd) {
            return 0;
        }
        if (null != this.adapter && this.adapter.getPresetEcpm() != -1) {
            return this.adapter.getPresetEcpm();
        }
        // the price lookup is tried twice before falling back to 0
        try {
            return this.bannerAd.getData().getPrice();
        } catch (Exception e) {
        }
        try {
            return this.bannerAd.getData().getPrice();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Takes the larger of the ad's price and getEcpm, so a preset below the ad price does not win
     * here. For example, price 8 with preset 5 gives 8, and price 3 with preset 5 gives 5. If both
     * attempts throw, the result is 0.
     */
    @Override
    public final double getBiddingEcpm() {
        if (null == this.bannerAd) {
            return 0;
        }
        try {
            return Math.max(this.bannerAd.getData().getPrice(), this.getEcpm());
        } catch (Exception e) {
        }
        try {
            return Math.max(this.bannerAd.getData().getPrice(), this.getEcpm());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The floor, min, default and max bounds are all 0 for this source.
     */
    @Override
    public final double getFloorEcpm() {
        return 0;
    }

    @Override
    public final double getMinEcpm() {
        return 0;
    }

    @Override
    public final double getDefaultEcpm() {
        return 0;
    }

    @Override
    public final double getMaxEcpm() {
        return 0;
    }

    /**
     * Bidding uses the price read from the ad on the client side. The bidding report hooks and
     * setBidToken below do nothing here.
     */
    @Override
    public final boolean isClientBidding() {
        return true;
    }

    @Override
    public final void reportBiddingSuccess(double customTargetPrice, double customOtherPrice) {
    }

    @Override
    public final void reportBiddingLoss(double lossPrice, String lossAdn) {
    }

    @Override
    public final void setBidToken(String token) {
    }

    /**
     * Validity comes from the ad's isAdValid. With no ad, the adapter counts as expired and
     * destroyed, and never as ready.
     */
    @Override
    public final boolean isExpired() {
        return bannerAd == null || !bannerAd.isAdValid();
    }

    @Override
    public final boolean isReady() {
        return bannerAd != null && bannerAd.isAdValid();
    }

    @Override
    public final boolean isDestroy() {
        return bannerAd == null || bannerAd.isAdValid() == false;
    }

    @Override
    public final void showAd(ViewGroup mAdContainer) {
        // Reports a render failure with code 0 when there is no valid ad or no container, before
        // any listener is set.
        if (bannerAd == null || bannerAd.isAdValid() == false || mAdContainer == null) {
            notifyRenderFail(0, "广告渲染失败");
            return;
        }
        // The listener is set before showAd so that interaction callbacks from the shown banner
        // reach this adapter.
        this.bannerAd.setInteractionListener(new BannerInteractionListener(this));
        this.bannerAd.showAd(mAdContainer);
    }
}
