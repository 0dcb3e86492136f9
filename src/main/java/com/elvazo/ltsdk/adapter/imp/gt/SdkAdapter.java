/*
 * Starts the network SDK behind a gate from the base class. When tryStartInit allows it, the
 * context and app id are stored and personalized ads are switched on. The SDK is then initialized
 * with logging off and a GtInitCallback that receives this adapter.
 */
package com.elvazo.ltsdk.adapter.imp.gt;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;
import com.elvazo.ltsdk.gt.LtmbGtSdk;
import com.elvazo.ltsdk.gt.api.AdGainSdkConfig;

public final class SdkAdapter extends SdkInitAdapterBase {
    public String appId;
    public Context context;

    public final void initAdn(Context context,String appId,String appName, AdLoadTask adapter){
        // When the base class refuses to start, nothing is stored and the SDK is not touched.
        if (!tryStartInit(adapter)){
            return;
        }
        this.context = context;
        this.appId = appId;

        LtmbGtSdk.getInstance().setPersonalizedAdvertisingOn(true);

        AdGainSdkConfig config = new AdGainSdkConfig.Builder()
                .appId(appId)
                .showLog(false)
                .setInitCallback(new GtInitCallback(this))
                .build();
        LtmbGtSdk.getInstance().init(context, config);
    }
}
