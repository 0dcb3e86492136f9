/*
 * Starts the WindAds library for a load task. tryStartInit decides whether this call proceeds, and
 * the context and keys are then stored. A library that is already initialized reports success at
 * once; otherwise init runs with a SigmobInitListener that carries the sequence on. Any exception
 * thrown while setting up reports init failure.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public final class SigmobInitAdapter extends SdkInitAdapterBase {
    public Context context;
    public String appId;
    public String appKey;

    @Override
    public void initAdn(Context context, String appId, String appAppKey, AdLoadTask task) {
        // When tryStartInit returns false, the method returns before anything is stored or any
        // library call is made.
        if (!tryStartInit(task)) {
            return;
        }
        this.context = context;
        this.appId = appId;
        this.appKey = appAppKey;

        try {
            WindAds ads = WindAds.sharedAds();
            // Checking isInit first means a second adapter instance does not initialize the shared
            // library again.
            if (ads.isInit()) {
                callInitSuccess();
            } else {
                WindAdOptions options = new WindAdOptions(this.appId, this.appKey);
                options.setCustomController(new WindNativeEventListenerImpl());
                ads.init(this.context, options, new SigmobInitListener(this, ads));
            }
        } catch (Exception e) {
            callInitFail();
        }
    }
}
