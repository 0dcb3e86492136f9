/*
 * Relays self-rendered native ad events from the Fission SDK to its FissionNativeAd. There is no
 * close handling here, because closing the custom layout goes through
 * FissionNativeAd.onCloseViewClick.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.view.View;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 信息流自渲染交互回调。
 */
public final class NativeInteractionAdapter implements IFissionNative.NativeInteractionListener {
    public final FissionNativeAd ad;

    public NativeInteractionAdapter(FissionNativeAd ad) {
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
        // Creative clicks share the click handling but skip SensorsData tracking.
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
}
