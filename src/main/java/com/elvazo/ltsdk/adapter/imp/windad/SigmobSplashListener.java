/*
 * Passes WindSplashAD events to its SigmobSplashAdapter. Load success reports the parsed eCPM or
 * 0, and load and show errors become load and render failures. Show, click, skip and close map to
 * the adapter's show, click, skip and close hooks.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

public final class SigmobSplashListener implements WindSplashADListener {
    public final SigmobSplashAdapter adapter;

    public SigmobSplashListener(SigmobSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSplashAdLoadSuccess(String placementId) {
        // A missing or non-numeric eCPM, or one of zero or below, reports success with price 0;
        // "5.5" reports 5.5.
        if (adapter.splash != null) {
            double d = 0;
            try {
                d = Double.parseDouble(adapter.splash.getEcpm());
            } catch (Exception ignored) {
            }

            if (d > 0) {
                double ecpm = 0;
                if (adapter.splash != null) {
                    try {
                        ecpm = Double.parseDouble(adapter.splash.getEcpm());
                    } catch (Exception ignored) {
                    }
                }
                adapter.handleLoadSuccess(ecpm, "");
                return;
            }
        }

        adapter.handleLoadSuccess(0,"");
    }

    @Override
    public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
        // The error is used directly, so a null error throws here and the load failure is not
        // reported.
        adapter.handleLoadFail(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onSplashAdShow(String placementId) {
        adapter.onShowAd();
    }

    @Override
    public void onSplashAdShowError(WindAdError windAdError, String placementId) {
        // The show error is also used without a null check and must be non-null.
        adapter.notifyRenderFail(windAdError.getErrorCode(), windAdError.getMessage());
    }

    @Override
    public void onSplashAdClick(String placementId) {
        adapter.bindClickListener();
    }

    @Override
    public void onSplashAdSkip(String placementId) {
        adapter.notifySkip();
    }

    @Override
    public void onSplashAdClose(String placementId) {
        adapter.notifyClosed();
    }

}
