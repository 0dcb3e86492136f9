package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.sdk.LtmbSdk;

/**
 * Hands the ShangTui SDK's init result to the init adapter, which releases or fails its waiting
 * loads.
 */
public final class InitCallback implements LtmbSdk.InitListener {
    public final SdkInitAdapter adapter;

    public InitCallback(SdkInitAdapter adapter) {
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
