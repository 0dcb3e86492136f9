package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYBannerAd;

/**
 * Relays a shown SY banner's click, exposure, close and render failure to the banner adapter.
 */
public final class AdItem implements SYBannerAd.AdInteractionListener {
    public final SyBannerAdapter adapter;

    public AdItem(SyBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBannerAdClick(SYBannerAd ad) {
        adapter.setupClickHandler();
    }

    @Override
    public void onBannerAdShow(SYBannerAd ad) {
        adapter.onExposed();
    }

    @Override
    public void onBannerAdClose(SYBannerAd ad) {
        adapter.notifyClosed();
    }

    @Override
    public void onBannerAdRenderFail(SYBannerAd ad, AdError error) {
        adapter.notifyRenderFail(error.getCode(), error.getMessage());
    }
}
