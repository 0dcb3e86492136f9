package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.NativeAdData;

/**
 * Relays a shown BLK native ad's exposure and click to the draw adapter.
 */
public final class BlkDrawInteractionListener implements NativeAdData.NativeAdInteractionListener {
    public final BlkDrawAdapter adapter;

    public BlkDrawInteractionListener(BlkDrawAdapter adapter) {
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
}
