/*
 * Handles the result of a native ad request for NativeDrawAdAdapter. It fills nativeAd and nulls
 * feedExpressAd, the mirror of SyFeedLoadListener, so after a success only the ad type just loaded
 * is referenced; it then reports the ad's eCPM as the bid result.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYNativeAd;
import com.elvazo.ltadsdk.api.listener.SYNativeAdLoaderListener;

import java.util.List;

public final class SyNativeLoadListener implements SYNativeAdLoaderListener {

    public final NativeDrawAdAdapter adapter;


    public SyNativeLoadListener(NativeDrawAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNativeLoadFail(AdError error) {
        adapter.handleLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onNativeLoadSuccess(List list) {
        // An empty list counts as a load failure with code 0, even though the request itself
        // returned successfully.
        if (list.isEmpty()) {
            adapter.handleLoadFail(0, "广告请求成功但无返回");
            return;
        }
        // Only the first ad is used; the raw-typed list would throw ClassCastException here for an
        // element of another type.
        adapter.nativeAd = (SYNativeAd) list.get(0);
        adapter.feedExpressAd = null;
        // A non-positive eCPM is reported as a bid of 0.
        if (adapter.nativeAd.getEcpm() > 0) {
            adapter.handleBidResult(adapter.nativeAd.getEcpm(), "");
        } else {
            adapter.handleBidResult(0, "");
        }
    }
}
