/*
 * Relays template native ad events from the Fission SDK to its FissionNativeAd. Clicks, creative
 * clicks, shows, show failures and closes each map onto one of the adapter's handlers.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.view.View;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 信息流模板渲染交互回调。
 */
public final class NativeExpressInteractionAdapter implements IFissionNative.NativeExpressInteractionListener {
    public final FissionNativeAd ad;

    public NativeExpressInteractionAdapter(FissionNativeAd ad) {
        this.ad = ad;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ad.setupClickHandler();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreativeClick(View view) {
        // A creative click is handled like a plain click, but it is not sent to SensorsData click
        // tracking.
        ad.setupClickHandler();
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
