/*
 * Handles the result of a feed express ad request for NativeDrawAdAdapter and reports it as a bid
 * result or a load failure. It shares the adapter's feedExpressAd and nativeAd fields with
 * SyNativeLoadListener, and each listener nulls the other's field, so after a success only the ad
 * type just loaded is referenced.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd;
import com.elvazo.ltadsdk.api.listener.SYFeedExpressAdLoaderListener;

import java.util.List;

public final class SyFeedLoadListener implements SYFeedExpressAdLoaderListener {
    public final NativeDrawAdAdapter adapter;


    public SyFeedLoadListener(NativeDrawAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFeedLoadFail(AdError error) {
        adapter.handleLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onFeedLoadSuccess(List list) {
        // An empty list counts as a load failure with code 0, even though the request itself
        // returned successfully.
        if (list.isEmpty()) {
            adapter.handleLoadFail(0, "广告请求成功但无返回");
            return;
        }
        // Only the first ad is used; the list is raw-typed, so an element of another type would
        // throw ClassCastException here.
        adapter.feedExpressAd = (SYFeedExpressAd) list.get(0);
        adapter.nativeAd = null;

        // A non-positive eCPM is reported as a bid of 0.
        if (adapter.feedExpressAd.getEcpm() > 0) {
            adapter.handleBidResult(adapter.feedExpressAd.getEcpm(), "");
        } else {
            adapter.handleBidResult(0, "");
        }
    }
}
