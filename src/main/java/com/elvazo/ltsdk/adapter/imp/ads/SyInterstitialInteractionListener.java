/*
 * Forwards an interstitial ad's interaction events to SyInterstitialAdapter, with one adapter call
 * per event: close notifies closed, show marks exposure, click runs setupClickHandler, and a
 * render failure passes on the SDK error code and message. showAd attaches a new instance of it
 * each time it shows.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYInterstitialAd;

public final class SyInterstitialInteractionListener implements SYInterstitialAd.AdInteractionListener {

    public final SyInterstitialAdapter adapter;

    public SyInterstitialInteractionListener(SyInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialAdClose(SYInterstitialAd ad) {
        adapter.notifyClosed();
    }

    @Override
    public void onInterstitialAdShow(SYInterstitialAd ad) {
        adapter.onExposed();
    }

    @Override
    public void onInterstitialAdClick(SYInterstitialAd ad) {
        adapter.setupClickHandler();
    }

    @Override
    public void onInterstitialAdRenderFail(SYInterstitialAd ad, AdError error) {
        adapter.notifyRenderFail(error.getCode(), error.getMessage());
    }
}
