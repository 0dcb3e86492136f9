/*
 * Routes a feed express ad's interaction events to the owning NativeDrawAdAdapter, with one
 * adapter call per event: close notifies closed, show marks exposure, click runs
 * setupClickHandler, and a render failure passes on the SDK error code and message.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd;

public final class SyFeedInteractionListener implements SYFeedExpressAd.AdInteractionListener {

    public final NativeDrawAdAdapter adapter;

    public SyFeedInteractionListener(NativeDrawAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFeedAdClose(SYFeedExpressAd ad) {
        adapter.notifyClosed();
    }

    @Override
    public void onFeedAdShow(SYFeedExpressAd ad) {
        adapter.onExposed();
    }

    @Override
    public void onFeedAdClick(SYFeedExpressAd ad) {
        adapter.setupClickHandler();
    }

    @Override
    public void onFeedAdRenderFail(SYFeedExpressAd ad, AdError error) {
        adapter.notifyRenderFail(error.getCode(), error.getMessage());

    }
}
