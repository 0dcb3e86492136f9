/*
 * Receives the result of a self-render native load started by NativeAdapter.load(). It stores the
 * first item as renderData for binding in showAd() and reports that item's price or the failure.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeLoadListener;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeRenderData;

import java.util.List;

public final class NativeRenderLoader implements LTAdQYNativeLoadListener {
    public final NativeAdapter adapter;

    public NativeRenderLoader(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailed(LTAdQYError error) {
        if (error != null) {
            adapter.handleLoadFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            adapter.handleLoadFail(-1, "Unknown error");
        }
    }

    @Override
    public void onADLoaded(List list) {
        if (list != null && !list.isEmpty()) {
            // Only the first item is kept and expressData is cleared, so getEcpm() and isExpress()
            // follow the self-render item.
            adapter.renderData = (LTAdQYNativeRenderData) list.get(0);
            adapter.expressData = null;
            // A price of 0 or below, or a null item, is reported as 0.
            int ecpm = adapter.renderData != null ? adapter.renderData.getECPM() : 0;
            if (ecpm > 0) {
                adapter.handleBidResult(ecpm, "");
            } else {
                adapter.handleBidResult(0,  "");
            }
        } else {
            // A null or empty list fails the load with code 0.
            adapter.handleLoadFail(0, "广告请求成功但无返回");
        }
    }
}
