package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.nativ.LTAdQYNativeEventListener;

/**
 * Relays a bound QingYun self-render ad's exposure, click and error to the draw adapter.
 */
public final class NativeRenderEventListener implements LTAdQYNativeEventListener {
    public final NativeAdapter adapter;

    public NativeRenderEventListener(NativeAdapter adapter) {
        this.adapter = adapter;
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
        adapter.notifyRenderFail(error.getErrorCode(), error.getErrorMsg());
    }
}
