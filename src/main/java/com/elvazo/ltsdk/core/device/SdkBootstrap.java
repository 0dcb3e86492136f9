package com.elvazo.ltsdk.core.device;

import android.content.Context;
import android.webkit.WebSettings;

import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

/**
 * Entry point of SDK init.
 */
public abstract class SdkBootstrap {
    /**
     * Runs {@link #startInit} through the async executor.
     *
     * @param context the context
     * @param appId   the app id
     * @param listener   the listener
     */
    public static void initAsync(Context context, int appId, SdkInitListener listener) {
        // startInit runs on the async executor, not on the calling thread.
        AsyncExecutor.execute(() -> SdkBootstrap.startInit(context, appId, listener));
    }

    /**
     * Stores the default user agent and starts SDK init.
     *
     * @param context the context
     * @param appId   the app id
     * @param listener   the listener
     */
    public static void startInit(Context context, int appId, SdkInitListener listener) {
        // A null or empty default user agent is replaced by a fixed string, and the result is
        // stored under "ua" before init starts.
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        if (defaultUserAgent == null || defaultUserAgent.isEmpty()) {
            defaultUserAgent = "http 1.1 / text";
        }
        KvStore.getInstance().putString("ua", defaultUserAgent);
        SdkInitializer sdkInitializer = new SdkInitializer(context);
        // These fields must be set before init(), which reads them.
        sdkInitializer.appId = appId;
        sdkInitializer.listener = listener;
        sdkInitializer.init();
    }
}
