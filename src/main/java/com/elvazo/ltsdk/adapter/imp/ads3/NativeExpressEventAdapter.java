/*
 * Routes express native ad events back to the NativeAdapter, which attaches this listener in
 * showAd(). Exposure, click and close pass straight through, while render failures and general
 * errors both become render-failure notices.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeExpressEventListener;

public final class NativeExpressEventAdapter implements LTAdQYNativeExpressEventListener {
    public final NativeAdapter adapter;

    public NativeExpressEventAdapter(NativeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Render success is ignored, because showAd() adds the express view without waiting for this
     * callback.
     */
    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail(LTAdQYError error) {
        if (error != null) {
            adapter.notifyRenderFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            // A null error is reported with code 0, unlike the loaders, which use -1.
            adapter.notifyRenderFail(0, "渲染失败");
        }
    }

    @Override
    public void onADExposed() {
        adapter.onExposed();
    }

    @Override
    public void onADClicked() {
        adapter.setupClickHandler();
    }

    @Override
    public void onError(LTAdQYError error) {
        if (error != null) {
            adapter.notifyRenderFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            adapter.notifyRenderFail(0, "error");
        }
    }

    @Override
    public void onClosed() {
        adapter.notifyClosed();
    }
}
