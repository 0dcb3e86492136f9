/*
 * Forwards an express draw ad's interaction and render callbacks to DrawAdapter. When rendering
 * succeeds, it places the express view into the container passed to showAd. showAd creates one
 * instance on each express call.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.art.core.ad.recycler.FeedExpressAdInteractionListener;

public final class FeedExpressInteractionListener implements FeedExpressAdInteractionListener {
    public final DrawAdapter owner;
    /**
     * The container from showAd. The rendered view is added here, not by the adapter.
     */
    public final ViewGroup container;
    public FeedExpressInteractionListener(DrawAdapter drawAdapter,ViewGroup group) {
        this.owner = drawAdapter;
        this.container = group;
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

    @Override
    public final void onRenderError(int viewType, String errorMsg) {
        // The callback's first argument is passed on as the code. For example, onRenderError(3,
        // "x") becomes notifyRenderFail(3, "x").
        owner.notifyRenderFail(viewType,errorMsg);
    }

    @Override
    public final void onRenderSuccess() {
        // Reads adData again at render time, so the adapter must still hold the ad when rendering
        // succeeds.
        View view = owner.adData.getExpressView();
        container.addView(view);
    }

}
