package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.loader.InteractionListener;

/**
 * Relays a shown MeiShu banner's click, close and exposure to the banner adapter.
 */
public final class BannerInteractionListener implements InteractionListener {
    public final BannerAdapter adapter;

    public BannerInteractionListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        adapter.setupClickHandler();
    }

    @Override
    public void onAdClosed() {
        adapter.notifyClosed();
    }

    @Override
    public void onAdExposure() {
        adapter.onExposed();
    }
}
