/*
 * Handles a click on a self-rendered native ad's close view. It tells the NativeAdapter the ad
 * closed, then destroys and clears renderData so isReady() turns false when no express data is
 * held, and finally records the click for tracking.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CloseClickListener implements View.OnClickListener {
    public final NativeAdapter adapter;

    public CloseClickListener(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.notifyClosed();
        if (adapter.renderData != null) {
            adapter.renderData.destroy();
            adapter.renderData = null;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
