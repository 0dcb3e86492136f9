/*
 * Translates WindNewInterstitialAd callbacks into calls on its SigmobInterstitialAdapter. A
 * successful load reports a bid result with the parsed eCPM. Load and show errors become load and
 * render failures, and show, click and close map to exposure, click setup and close notices.
 * Preload callbacks are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;

public final class SigmobInterstitialListener implements WindNewInterstitialAdListener {
    public final SigmobInterstitialAdapter adapter;

    public SigmobInterstitialListener(SigmobInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String placementId) {
        // 无关
    }

    @Override
    public void onInterstitialAdPreLoadFail(String placementId) {
        // 无关
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        // An eCPM string that is missing or not a number parses to 0, and any value of zero or
        // below falls through to a bid result of 0. A string of "7.5" gives a bid result of 7.5.
        if (adapter.interstitial != null) {
            double d = 0;
            try {
                d = Double.parseDouble(adapter.interstitial.getEcpm());
            } catch (Exception ignored) {
            }

            if (d > 0) {
                double ecpm = 0;
                if (adapter.interstitial != null) {
                    try {
                        ecpm = Double.parseDouble(adapter.interstitial.getEcpm());
                    } catch (Exception ignored) {
                    }
                }
                adapter.handleBidResult(ecpm, "");
                return;
            }
        }

        adapter.handleBidResult(0, "");
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
        // A null error produces no callback at all, so for that load the adapter receives neither
        // a success nor a failure.
        if (windAdError != null) {
            adapter.handleLoadFail(windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        adapter.onExposed();
    }

    @Override
    public void onInterstitialAdShowError(WindAdError windAdError, String placementId) {
        // A null show error is dropped in the same way, and no render failure is reported.
        if (windAdError != null) {
            adapter.notifyRenderFail(windAdError.getErrorCode(), windAdError.getMessage());
        }
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        adapter.setupClickHandler();
    }

    @Override
    public void onInterstitialAdClosed(String placementId) {
        adapter.notifyClosed();
    }

}
