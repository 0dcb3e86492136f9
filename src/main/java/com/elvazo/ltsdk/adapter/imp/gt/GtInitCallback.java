package com.elvazo.ltsdk.adapter.imp.gt;

import com.elvazo.ltsdk.gt.api.AdGainSdkConfig;

/**
 * Hands the AdGain SDK's init result to the init adapter, which releases or fails its waiting
 * loads.
 */
public final class GtInitCallback implements AdGainSdkConfig.InitCallback {
    public final SdkAdapter adapter;

    public GtInitCallback(SdkAdapter adapter) {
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
