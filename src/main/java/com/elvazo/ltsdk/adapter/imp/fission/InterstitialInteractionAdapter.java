/*
 * Forwards interstitial display callbacks from the Fission SDK to the FissionInterstitialAd that
 * created it. Each click, exposure, show failure and close maps to one call on that adapter.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.view.View;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionInterstitial;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 插屏展示/交互回调。
 */
public final class InterstitialInteractionAdapter implements IFissionInterstitial.InterstitialInteractionListener {
    public final FissionInterstitialAd ad;

    public InterstitialInteractionAdapter(FissionInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ad.setupClickHandler();
        // SensorsData click tracking of the tapped view follows the adapter's own click handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onShow() {
        ad.onExposed();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        ad.notifyRenderFail(code, msg);
    }

    @Override
    public void onClose() {
        ad.notifyClosed();
    }
}
