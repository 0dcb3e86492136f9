package com.elvazo.ltsdk.adapter.imp.ads4;

import android.app.Application;
import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.callbacks.SdkInitAdapterBase;
import com.elvazo.ltsdk.adapter.imp.mediation.base.AdLoadTask;
import com.elvazo.ltsdk.core.kat.sdk.LtmbSdk;
import com.elvazo.ltsdk.utils.LogUtils2;
import com.elvazo.ltsdk.utils.AppContext;

/**
 * SDK 初始化适配器。
 *
 * <p>通过 {@link LtmbSdk#init} 发起初始化请求，
 * app_id 由 {@link #init3} 的 appId 参数传入。
 */
public final class SdkInitAdapter extends SdkInitAdapterBase {



    // ── 字段 ──────────────────────────────────────────────────────────────────

    /** 初始化使用的 Context。 */
    public Context context;

    /** SDK App ID，由 {@link #init3} 传入。 */
    public String appId;

    // ── 初始化入口 ────────────────────────────────────────────────────────────

    @Override
    public void initAdn(Context context, String appId, String appSecret, AdLoadTask adLoadTask) {
        // 入口状态校验
        if (!tryStartInit(adLoadTask)) {
            // tryStartInit decides whether this call may proceed. When it refuses, nothing is
            // cached and no SDK call is made.
            return;
        }

        // 缓存 context 与 appId
        this.context = context;
        this.appId   = appId;

        // 构建初始化配置
        InitConfig2 config = new InitConfig2();

        // 解析 Application 级别 Context（SDK 初始化需要 Application）
        Application app;
        try {
            // Uses the given context if it is an Application, otherwise AppContext.context. A
            // failing cast lands in the catch.
            app = context instanceof Application ? (Application) context : (Application) AppContext.context;
        } catch (Exception e) {
            LogUtils2.log("init fail， st need application context: %s", e.getMessage());
            // Only a log is written here and no init request is made.
            return;
        }

        // 关闭 SDK 内置异常捕获
        LtmbSdk.getInstance().setUncaughtExceptionHandlerEnabled(false);

        // 调用 SDK 初始化，注册回调
        LtmbSdk.getInstance().init(this.appId, app, config, new InitCallback(this));
    }

}
