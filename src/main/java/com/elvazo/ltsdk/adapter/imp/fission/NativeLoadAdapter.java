/*
 * Handles the native load result for one FissionNativeAd. It keeps the first returned ad and
 * reports its price at once, with no material caching step.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionLoadManager;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionNative;

import java.util.List;

/**
 * 信息流广告加载回调。
 */
public final class NativeLoadAdapter implements IFissionLoadManager.NativeLoadListener {
    public final FissionNativeAd ad;

    public NativeLoadAdapter(FissionNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onLoad(List<IFissionNative> list) {
        if (list == null || list.isEmpty()) {
            ad.handleLoadFail(0, "广告请求成功但无返回");
            return;
        }
        ad.nativeAd = list.get(0);
        double ecpm = ad.nativeAd.getECpm();
        // A price that is not positive is reported as 0; for example, a price of -2 bids 0.
        if (ecpm > 0) {
            ad.handleBidResult(ecpm, "");
        } else {
            ad.handleBidResult(0, "");
        }
    }

    @Override
    public void onError(int code, String msg) {
        ad.handleLoadFail(code, msg);
    }
}
