/*
 * Receives the interstitial load results for one FissionInterstitialAd. It stores the ad in
 * onLoad, but reports success or failure only once the material is cached or loading fails.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionInterstitial;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionLoadManager;

import java.util.List;

/**
 * 插屏加载回调。
 */
public final class InterstitialLoadAdapter implements IFissionLoadManager.InterstitialLoadListener {
    public final FissionInterstitialAd ad;

    public InterstitialLoadAdapter(FissionInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onLoad(List<IFissionInterstitial> list) {
        // A null or empty list leaves the ad unset; the failure is then reported in
        // onMaterialCached.
        if (list != null && !list.isEmpty()) {
            ad.interstitialAd = list.get(0);
        }
    }

    @Override
    public void onMaterialCached() {
        // cached is set even when there is no ad, but isReady also needs interstitialAd, so
        // readiness stays false.
        ad.cached = true;
        IFissionInterstitial fissionBase = ad.interstitialAd;
        if (fissionBase != null) {
            double ecpm = fissionBase.getECpm();
            // A price of 0 or below, or NaN, is passed on as 0; for example, -1 becomes 0.
            if (ecpm > 0) {
                ad.handleBidResult(ecpm, "");
            } else {
                ad.handleBidResult(0, "");
            }
        } else {
            ad.handleLoadFail(0, "not ad");
        }
    }

    @Override
    public void onError(int code, String msg) {
        ad.handleLoadFail(code, msg);
    }

    @Override
    public void onMaterialCacheFailed(int code, String msg) {
        ad.handleLoadFail(code, msg);
    }
}
