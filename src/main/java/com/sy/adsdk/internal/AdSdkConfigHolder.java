/*
 * Holds process-wide static state: an optional init config, read through the singleton's
 * getConfig, and three flags. The two Boolean flags start as null rather than false, so they can
 * be told apart from an explicit false.
 */
package com.sy.adsdk.internal;

import com.sy.adsdk.api.SYAdInitConfig;

import org.jetbrains.annotations.Nullable;

public final class AdSdkConfigHolder {
    public final static AdSdkConfigHolder INSTANCE = new AdSdkConfigHolder();

    public static boolean flagD = false;
    public static Boolean flagB = null;
    public static Boolean flagC = null;
    @Nullable
    public static SYAdInitConfig config;

    @Nullable
    public final SYAdInitConfig getConfig() {
        return config;
    }
}
