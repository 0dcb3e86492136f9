/*
 * Turns the splash load outcome into SplashAdapter calls. Errors and timeouts become load
 * failures, and a null ad becomes a failure with code 0. A loaded ad is stored before success is
 * reported with its eCPM, or with 0 when the eCPM is not positive.
 */
package com.elvazo.ltsdk.adapter.imp.ptg;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgSplashAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.provider.PtgAdNative;

public final class SplashLoadListener implements PtgAdNative.SplashAdListener {

    public final SplashAdapter adapter;

    public SplashLoadListener(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(AdError error) {
        adapter.handleLoadFail(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onSplashAdLoad(PtgSplashAd ad) {
        if (ad == null) {
            adapter.handleLoadFail(0, "广告加载失败，ad obj = null");
            return;
        }

        // Stored first, so readiness, showing and pricing see the ad once success is reported.
        adapter.splashAd = ad;

        if (ad.getEcpm() > 0) {
            adapter.handleLoadSuccess(ad.getEcpm(), "");
        } else {
            adapter.handleLoadSuccess(0, "");
        }
    }

    @Override
    public void onTimeout() {
        // A timeout carries no network code, so it is reported with code 0 and a fixed message.
        adapter.handleLoadFail(0, "广告加载超时");
    }
}
