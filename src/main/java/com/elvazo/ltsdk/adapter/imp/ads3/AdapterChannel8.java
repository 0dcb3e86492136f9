package com.elvazo.ltsdk.adapter.imp.ads3;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;

/**
 * Init adapter of the QingYun channel. Its SDK needs no init call before loading, so the first task
 * finds it ready.
 */
public final class AdapterChannel8 extends SdkInitAdapterBase {
    @Override
    public void initAdn(Context context, String appId, String token, AdLoadTask task) {
        if (tryStartInit(task)) {
            callInitSuccess();
        }
    }
}
