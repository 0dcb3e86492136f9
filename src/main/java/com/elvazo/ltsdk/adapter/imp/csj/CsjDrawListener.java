/*
 * Relays draw ad callbacks to the owning CsjDrawAdapter, mapping each network event onto the
 * adapter's load, render, exposure, click and close handling.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import com.elvazo.ltsdk.core.csj.natives.CsjDrawCallBack;
import com.elvazo.ltsdk.utils.LogUtils2;

/**
 * 穿山甲信息流广告回调
 */
public final class CsjDrawListener implements CsjDrawCallBack {

    public final CsjDrawAdapter adapter;

    public CsjDrawListener(CsjDrawAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loaded() {
        LogUtils2.log("csj draw loaded");
        // Reports the bid price the adapter took from config in load, with an empty second
        // argument.
        this.adapter.handleBidResult(this.adapter.bidPrice, "");
    }

    @Override
    public void loadFail(int code, String msg) {
        LogUtils2.log("csj draw loadFail, code=%s, msg=%s", code, msg);
        this.adapter.handleLoadFail(code, msg);
    }

    /**
     * A successful render needs no action; only render failures are passed on.
     */
    @Override
    public void renderSuccess() {
        // no-op
    }

    @Override
    public void renderFail(int code, String msg) {
        LogUtils2.log("csj draw renderFail, code=%s, msg=%s", code, msg);
        this.adapter.notifyRenderFail(code, msg);
    }

    @Override
    public void show() {
        this.adapter.onExposed();
    }

    @Override
    public void click() {
        this.adapter.setupClickHandler();
    }

    @Override
    public void close() {
        this.adapter.notifyClosed();
    }
}
