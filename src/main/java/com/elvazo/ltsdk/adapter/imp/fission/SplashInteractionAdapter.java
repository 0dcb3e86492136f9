/*
 * Forwards splash display callbacks from the Fission SDK to its FissionSplashAdapter. Clicks,
 * shows, show failures, skips and closes each become an adapter notification.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.view.View;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionSplash;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 开屏交互回调。
 */
public final class SplashInteractionAdapter implements IFissionSplash.SplashInteractionListener {
    public final FissionSplashAdapter ad;

    public SplashInteractionAdapter(FissionSplashAdapter ad) {
        this.ad = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ad.bindClickListener();
        // SensorsData click tracking runs after the adapter binds the click.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onShow() {
        ad.onShowAd();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        ad.notifyRenderFail(code, msg);
    }

    @Override
    public void onSkip() {
        ad.notifySkip();
    }

    /**
     * The present callback is accepted but triggers nothing; exposure is reported from onShow
     * instead.
     */
    @Override
    public void onPresent() {
    }

    @Override
    public void onClose() {
        ad.notifyClosed();
    }
}
