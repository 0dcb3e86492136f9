/*
 * Relays display events of a loaded native ad to its TakuLoaderK, forwarding shows, clicks and
 * closes, and turning a show failure into a render failure.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNativeAdListener;

public final class NativeAdListener implements LMBNativeAdListener {
    public final TakuLoaderK nativeAdapter;

    public NativeAdListener(TakuLoaderK nativeAdapter) {
        this.nativeAdapter = nativeAdapter;
    }

    @Override
    public void onAdShow() {
        nativeAdapter.onExposed();
    }

    @Override
    public void onAdClick() {
        nativeAdapter.setupClickHandler();
    }

    @Override
    public void onAdClosed() {
        nativeAdapter.notifyClosed();

    }

    @Override
    public void onShowFailed(AdError adError) {
        if (adError != null) {
            // The network's code is not read here: each show failure with an error object is
            // reported as code 0, and a null error reports nothing.
            nativeAdapter.notifyRenderFail(0, adError.getErrorInfo());
        }
    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }

}
