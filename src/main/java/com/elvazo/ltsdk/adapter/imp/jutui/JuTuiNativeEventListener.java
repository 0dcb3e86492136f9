package com.elvazo.ltsdk.adapter.imp.jutui;

import com.elvazo.ltsdk.ta.core.nativead.JuTuiNativeAdEventListener;

/**
 * Relays a bound TuiA native ad's exposure, click and close to the draw adapter.
 */
public final class JuTuiNativeEventListener implements JuTuiNativeAdEventListener {
    public final JuTuiDrawAd adapter;

    public JuTuiNativeEventListener(JuTuiDrawAd adapter) {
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
