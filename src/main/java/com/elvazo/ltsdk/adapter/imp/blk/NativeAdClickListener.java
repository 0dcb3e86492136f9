/*
 * Treats a click on a native ad view as a close. It destroys and clears the adapter's current
 * NativeAdData, tells the adapter the ad was closed, and then passes the view to the Sensors Data
 * auto-track helper.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.view.View;

import com.elvazo.ltsdk.core.blk.api.NativeAdData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NativeAdClickListener implements View.OnClickListener {

    public final BlkDrawAdapter adapter;

    public NativeAdClickListener(BlkDrawAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        NativeAdData nativeAdData = adapter.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.destroy();
            // Because the field is cleared, a second click skips destroy and only sends the close
            // notification again.
            adapter.nativeAdData = null;
        }

        adapter.notifyClosed();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
