package com.elvazo.ltsdk.core.bean.bodys;

import android.os.Build;

import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

/**
 * Body of the init request: the app, the SDK version and the device ids the SDK holds.
 */
public final class InitRequestBean {
    public final String appid;
    public final String sdkVer = "2.7.3";
    public final String pkg;
    public final String oaid;
    public final String os = "android";
    public final String osv = Build.VERSION.RELEASE;

    public InitRequestBean(String appid) {
        this.appid = appid;
        this.pkg = AppContext.context == null ? "" : AppContext.context.getPackageName();
        this.oaid = KvStore.getInstance().getString("oaid", "");
    }
}
