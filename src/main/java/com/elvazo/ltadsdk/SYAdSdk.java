/*
 * Static facade for the ad SDK. init and start forward to SdkInitializer and log any Throwable
 * instead of letting it escape, and start also reports that failure to its callback. The status
 * getters read SdkInitializer flags, getAdManger keeps a manager in a static field and prefers one
 * supplied by AdPluginProxy, and both setters update ConfigHolder and persist the same flag.
 */
package com.elvazo.ltadsdk;

import android.app.Application;

import com.elvazo.ltadsdk.api.SYAdInitConfig;
import com.elvazo.ltadsdk.api.SYAdSdkInitCallback;
import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.internal.AdPluginProxy;
import com.elvazo.ltadsdk.api.internal.SYAdManager;
import com.elvazo.ltadsdk.impl.AppContextHolder;
import com.elvazo.ltadsdk.impl.ConfigHolder;
import com.elvazo.ltadsdk.impl.DefaultAdManager;
import com.elvazo.ltadsdk.impl.SdkLogger;
import com.elvazo.ltadsdk.impl.PreferenceStore;
import com.elvazo.ltadsdk.impl.SdkInitializer;

/**
 * Top-level static entry point for the SDK.
 */
public final class SYAdSdk {

    /**
     * Public and mutable, so any code can replace it, and getAdManger overwrites it whenever the
     * plugin proxy returns a manager.
     */
    public static SYAdManager adManager;

    public static boolean isInited() {
        return SdkInitializer.initialized;
    }

    public static boolean isSdkReady() {
        return SdkInitializer.ready.get();
    }

    /**
     * Returns 1 when SdkInitializer.firstInit is true, 2 when it is false, and 0 when it is null
     * or reading it throws.
     */
    public static int getPluginStatus() {
        boolean initialized = SdkInitializer.initialized;
        try {
            Boolean first = SdkInitializer.firstInit;
            if (first != null) {
                return first ? 1 : 2;
            }
        } catch (Throwable t) {
            /* fallthrough */
        }
        return 0;
    }

    /**
     * AdPluginProxy is asked on every call, so a plugin manager that appears later replaces a
     * cached DefaultAdManager. The default is created only when nothing is cached and the proxy
     * returns null, and a later null from the proxy keeps the cached manager.
     */
    public static SYAdManager getAdManger() {
        if (adManager != null) {
            SYAdManager plugin = AdPluginProxy.getAdManager();
            if (plugin != null) {
                adManager = plugin;
            }
            return adManager;
        }
        SYAdManager plugin = AdPluginProxy.getAdManager();
        if (plugin != null) {
            adManager = plugin;
        } else {
            adManager = new DefaultAdManager();
        }
        return adManager;
    }

    public static String getSDKVersion() {
        return "2.4.7.3";
    }

    public static void init(Application application, SYAdInitConfig config) {
        try {
            SdkInitializer.init(application, config);
        } catch (Throwable t) {
            SdkLogger.INSTANCE.logException(t);
        }
    }

    /**
     * If SdkInitializer.start throws, the callback gets the code and message of
     * ERROR_START_FAIL_UNKNOWN, and a throw from onFail is only logged.
     */
    public static void start(SYAdSdkInitCallback callback) {
        try {
            SdkInitializer.start(callback);
        } catch (Throwable t) {
            SdkLogger.INSTANCE.logException(t);
            if (callback != null) {
                try {
                    callback.onFail(AdError.ERROR_START_FAIL_UNKNOWN.getFirst(),
                                    AdError.ERROR_START_FAIL_UNKNOWN.getSecond());
                } catch (Throwable tt) {
                    SdkLogger.INSTANCE.logException(tt);
                }
            }
        }
    }

    /**
     * Sets the in-memory flag before persisting it, so the new value applies even if the store
     * write fails.
     */
    public static void setPersonalRecommend(boolean enable) {
        ConfigHolder.enablePersonalRecommend = enable;
        PreferenceStore.INSTANCE.put(AppContextHolder.INSTANCE.getAppContext(),
                  "enablePersonalRecommend", Boolean.valueOf(enable), "sp_yltmb_adsdk", true);
    }

    public static void setEnableShake(boolean enable) {
        ConfigHolder.enableShake = enable;
        PreferenceStore.INSTANCE.put(AppContextHolder.INSTANCE.getAppContext(),
                  "enableShake", Boolean.valueOf(enable), "sp_yltmb_adsdk", true);
    }
}
