/*
 * Receives native ad load results for BlkDrawAdapter. The first item of a non-empty list is stored
 * as the adapter's NativeAdData, and the adapter's nativeAd price becomes the bid result. An empty
 * list, a null list or an error fails the load.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.AdError;
import com.elvazo.ltsdk.core.blk.api.NativeAdData;
import com.elvazo.ltsdk.core.blk.api.NativeAdLoadListener;

import java.util.List;

/**
 * 自渲染 回调事件监听
 */
public final class NativeAdLoadCallback implements NativeAdLoadListener {

    public final BlkDrawAdapter adapter;

    public NativeAdLoadCallback(BlkDrawAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoad(List list) {
        if (list != null && !list.isEmpty()) {
            // Only the first element is kept and any others are dropped. The raw list is cast, so
            // its elements must be NativeAdData.
            adapter.nativeAdData = (NativeAdData) list.get(0);

            // A price of zero or below is passed on as 0.
            if (adapter.nativeAd.getBidPrice() > 0) {
                adapter.handleBidResult(adapter.nativeAd.getBidPrice(), "");
            }else {
                adapter.handleBidResult(0, "");
            }
        } else {
            adapter.handleLoadFail(0, "广告请求成功但无返回");
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if (adError != null) {
            adapter.handleLoadFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "load error");
        }
    }
}
