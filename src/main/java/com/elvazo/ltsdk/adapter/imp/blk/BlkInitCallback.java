package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.LTBLKConfig;

/**
 * Hands the BLK SDK's init result to the init adapter, which releases or fails its waiting loads.
 */
public final class BlkInitCallback implements LTBLKConfig.InitCallback {
    public final BlkInitAdapter adapter;

    public BlkInitCallback(BlkInitAdapter adapter) {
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
