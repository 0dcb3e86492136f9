/*
 * Click handler for a close view on a NativeDrawAdAdapter: it destroys and clears the adapter's
 * native ad, tells the adapter the ad closed, and then reports the click to the Sensors Data
 * auto-track helper.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SyCloseClickListener implements View.OnClickListener {
    public final NativeDrawAdAdapter adapter;

    public SyCloseClickListener(NativeDrawAdAdapter nativeDrawAdAdapter) {
        this.adapter = nativeDrawAdAdapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // After the first click nativeAd is null, so a second click skips destroy but still
        // notifies closed.
        if (adapter.nativeAd != null) {
            adapter.nativeAd.destroy();
            adapter.nativeAd = null;
        }
        adapter.notifyClosed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
