package com.elvazo.ltsdk.adapter.imp.fission;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;
import com.elvazo.ltsdk.core.fs.api.FissionSdk;

/**
 * Init adapter of the FeiSuo channel: inits FissionSdk, whose state the fission adapters check
 * before each load.
 */
public final class AdapterChannel10 extends SdkInitAdapterBase {
    @Override
    public void initAdn(Context context, String appId, String token, AdLoadTask task) {
        if (!tryStartInit(task)) {
            return;
        }
        if (FissionSdk.init(context, appId)) {
            callInitSuccess();
        } else {
            callInitFail();
        }
    }
}
