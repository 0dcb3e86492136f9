package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.SYNativeAd;

/**
 * Relays a bound SY native ad's click and exposure to the draw adapter.
 */
public final class NativeInteractionListener implements SYNativeAd.AdInteractionListener {
    public final NativeDrawAdAdapter adapter;

    public NativeInteractionListener(NativeDrawAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked(SYNativeAd ad) {
        adapter.setupClickHandler();
    }

    @Override
    public void onAdShow(SYNativeAd ad) {
        adapter.onExposed();
    }
}
