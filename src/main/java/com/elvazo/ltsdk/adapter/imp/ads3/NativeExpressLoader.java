/*
 * Receives the result of an express native load started by NativeAdapter.load() and turns it into
 * the adapter's bid result or load failure.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeExpressData;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeExpressLoadListener;

import java.util.List;

public final class NativeExpressLoader implements LTAdQYNativeExpressLoadListener {
    public final NativeAdapter adapter;

    public NativeExpressLoader(NativeAdapter adapter) {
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
            // Only the first item is used, and renderData is cleared so the adapter is left in
            // express mode alone.
            adapter.expressData = (LTAdQYNativeExpressData) list.get(0);
            adapter.renderData = null;
            // A null first item or a price of 0 or below reports 0, so -1 becomes 0; with a null
            // item, expressData stays null and isReady() is false.
            int ecpm = adapter.expressData != null ? adapter.expressData.getECPM() : 0;
            if (ecpm > 0) {
                adapter.handleBidResult(ecpm, "");
            } else {
                adapter.handleBidResult(0,  "");
            }
        } else {
            // A successful request that returns a null or empty list is treated as a load failure
            // with code 0.
            adapter.handleLoadFail(0, "广告请求成功但无返回");
        }
    }
}
