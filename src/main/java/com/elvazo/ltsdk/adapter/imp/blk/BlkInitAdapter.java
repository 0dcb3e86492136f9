/*
 * Starts the blk SDK for a mediation load task, storing the app id, secret and context and passing
 * a fixed configuration to the singleton initializer. The result arrives asynchronously through
 * BlkInitCallback, which receives this adapter.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;
import com.elvazo.ltsdk.core.ad.LTBLK;
import com.elvazo.ltsdk.core.blk.api.LTBLKConfig;

public final class BlkInitAdapter extends SdkInitAdapterBase {
    
    public String appId;
    
    public String appSecret;

    public Context context;

    @Override
    public void initAdn(Context context, String appId, String appSecret, AdLoadTask adLoadTask) {
        // When tryStartInit returns false, nothing is stored and init is not called.
        if (!tryStartInit(adLoadTask)) {
            return;
        }
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        //设置是否启用个性化广告推荐
        LTBLK.getInstance().setPersonalRecommend(false);
        LTBLK.getInstance().init(this.context,
                new LTBLKConfig.Builder()
                        .appId(this.appId)
                        .appSecret(this.appSecret)
                        .useHttps(true)   //使用https
                        .showLog(false)    //是否显示内部日志
                        .collectCrashInfo(false)    //是否开启崩溃信息收集
                        .customController(new BlkCustomController())
                        .setInitCallback(new BlkInitCallback(this))
                        .build());
    }
    

}
