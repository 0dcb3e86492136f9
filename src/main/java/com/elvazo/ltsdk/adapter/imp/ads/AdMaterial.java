package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.SYAdSdkInitCallback;

/**
 * Ends the SY SDK's init once it has started: releases or fails the init adapter's waiting loads.
 */
public final class AdMaterial implements SYAdSdkInitCallback {
    public final SyInitAdapter adapter;

    public AdMaterial(SyInitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        adapter.callInitSuccess();
    }

    @Override
    public void onFail(int code, String message) {
        adapter.callInitFail();
    }
}
