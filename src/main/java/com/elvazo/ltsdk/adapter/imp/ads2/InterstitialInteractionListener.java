/*
 * Passes an interstitial ad's click, close and exposure callbacks to the matching
 * InterstitialAdapter handlers. It holds only a reference to that adapter.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.loader.InteractionListener;

public final class InterstitialInteractionListener implements InteractionListener {

    public final InterstitialAdapter owner;

    public InterstitialInteractionListener(InterstitialAdapter interstitialAdapter) {
        this.owner = interstitialAdapter;
    }
    @Override
    public final void onAdClicked() {
        owner.setupClickHandler();
    }

    @Override
    public final void onAdClosed() {
        owner.notifyClosed();
    }

    @Override
    public final void onAdExposure() {
        owner.onExposed();
    }

}
