/*
 * Forwards click, close and exposure events from a non-express draw ad, bound in
 * DrawAdapter.showAd, to the adapter's click, close and exposure handlers. It keeps no state apart
 * from the adapter.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.recycler.FeedInteractionListener;

public final class FeedInteractionForwarder implements FeedInteractionListener {
    public final DrawAdapter owner;
    public FeedInteractionForwarder(DrawAdapter drawAdapter) {
        this.owner = drawAdapter;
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
