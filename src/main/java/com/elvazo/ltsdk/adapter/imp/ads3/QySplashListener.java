/*
 * Forwards LTAdQYSplash events to the QySplashAdapter that created it. A load reports success with
 * the splash's eCPM when that is positive. Exposure, click and dismissal map to the adapter's
 * show, click and close hooks, and failures become load failures. Tick and present events are
 * ignored.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.splash.LTAdQYSplashEventListener;

public final class QySplashListener implements LTAdQYSplashEventListener {
    public final QySplashAdapter adapter;

    public QySplashListener(QySplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onADLoaded() {
        // A missing splash or an eCPM of zero or below still reports success, but with price 0; an
        // eCPM of -3 becomes 0, while 15 is passed through as 15.
        if (adapter.splash != null) {
            int d = adapter.splash.getECPM();
            if (d > 0){
                adapter.handleLoadSuccess(d,"");
                return;
            }
        }

        adapter.handleLoadSuccess(0,"");
    }

    @Override
    public void onADTick(long time) {}

    @Override
    public void onADExposed() {
        adapter.onShowAd();
    }

    @Override
    public void onADClicked() {
        adapter.bindClickListener();
    }

    @Override
    public void onADPresent() {}

    @Override
    public void onDismissed() {
        adapter.notifyClosed();
    }

    @Override
    public void onADFailed(LTAdQYError error) {
        // A null error still fails the load, using code -1 so the adapter always receives a
        // result.
        if (error != null) {
            adapter.handleLoadFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            adapter.handleLoadFail(-1, "Unknown error");
        }
    }

}
