/*
 * Starts the ad SDK for this network. If tryStartInit lets the call proceed, it stores the context
 * and credentials, builds an init config with a custom controller and an extension value,
 * initializes the SDK with the Application, and then starts it with an AdMaterial callback bound
 * to this adapter. An application context that is not an Application, or any exception along the
 * way, ends in callInitFail.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import android.app.Application;
import android.content.Context;

import com.elvazo.ltadsdk.SYAdSdk;
import com.elvazo.ltadsdk.api.SYAdInitConfig;
import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;

public final class SyInitAdapter extends SdkInitAdapterBase {

    public Context context;
    public String appId;
    public String appSecret;


    @Override
    public void initAdn(Context context, String adAppId, String appSecret, AdLoadTask adLoadTask) {
        // When tryStartInit refuses, nothing is stored and the SDK is left untouched.
        if (!tryStartInit(adLoadTask)) {
            return;
        }
        this.context = context;
        this.appId = adAppId;
        this.appSecret = appSecret;
        try {

            SYAdInitConfig.Ext extConfig = new SYAdInitConfig.Ext()
                    .addExtValue("ebl_colt_csh", false);

            SYAdInitConfig config = new SYAdInitConfig.Builder()
                    .setAppId(this.appId)
                    .setAppSecret(this.appSecret)
                    .setCustomController(new SyCustomController())
                    .setDebug(false)
                    .setExt(extConfig)
                    .build();

            Context applicationContext = this.context.getApplicationContext();
            // SYAdSdk.init takes an Application, so a context whose application context is not one
            // is reported as an init failure instead of being cast.
            if (!(applicationContext instanceof Application)) {
                callInitFail();
                return;
            }
            SYAdSdk.init((Application) applicationContext, config);
            // start runs only after init has returned, and AdMaterial gets this adapter so the
            // start result can reach it.
            SYAdSdk.start(new AdMaterial(this));

        } catch (Exception e) {
            // Exceptions from building the config, from init or from start all end here.
            callInitFail();
        }
    }
}
