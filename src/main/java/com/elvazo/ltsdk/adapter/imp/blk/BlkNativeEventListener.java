package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.NativeAdData;

/**
 * Relays a shown BLK native ad's exposure and click and close to the draw adapter.
 */
public final class BlkNativeEventListener implements NativeAdData.NativeAdEventListener {
    public final BlkDrawAdapter adapter;

    public BlkNativeEventListener(BlkDrawAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdExposed() {
        adapter.onExposed();
    }

    @Override
    public void onAdClicked() {
        adapter.setupClickHandler();
    }

    @Override
    public void onAdClosed() {
        adapter.notifyClosed();
    }
}
