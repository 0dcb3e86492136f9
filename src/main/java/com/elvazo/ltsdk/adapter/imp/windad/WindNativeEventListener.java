/*
 * Maps Wind native ad events to WindDrawAd: exposure and click are forwarded, while detail-page
 * and error events are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;

/**
 * Wind 原生广告事件监听，回调给 WindDrawAd。
 */
public final class WindNativeEventListener implements NativeADEventListener {
    public final WindDrawAd adapter;

    public WindNativeEventListener(WindDrawAd draw) { this.adapter = draw; }

    /** 详情页关闭 */
    @Override public void onAdDetailDismiss() {}

    /** 广告展示详情页 */
    @Override public void onAdDetailShow() {}

    /** 广告展示错误 */
    @Override public void onAdError(WindAdError error) {}

    /** 广告展示 */
    @Override
    public void onAdExposed() {
        // This is the only path by which exposure reaches the adapter for Wind Draw ads.
        adapter.onExposed();
    }

    /** 广告点击 */
    @Override
    public void onAdClicked() {
        adapter.setupClickHandler();
    }
}
