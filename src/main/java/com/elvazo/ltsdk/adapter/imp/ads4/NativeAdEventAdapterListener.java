/*
 * Forwards self-render click and exposure events, registered in DrawAdapter.renderSelfRender, to
 * the owning DrawAdapter, while exposure failures are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeAdEventListener;

/**
 * 自渲染广告互动事件监听器。
 *
 * <p>将 SDK 的交互回调转发给外层适配器触发点击/曝光处理。
 */
public final class NativeAdEventAdapterListener  implements NativeAdEventListener {
    public final DrawAdapter adapter;
    public NativeAdEventAdapterListener(DrawAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onAdClicked() {
        adapter.setupClickHandler();
    }

    @Override
    public void onAdExposure() {
        adapter.onExposed();
    }

    @Override
    public void onAdExposureFailed(int code, String message) {

    }


}
