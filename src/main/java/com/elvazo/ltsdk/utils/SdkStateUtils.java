package com.elvazo.ltsdk.utils;

/**
 * Whether the one-time device init (InitTask) has run in this process.
 */
public final class SdkStateUtils {
    private static volatile boolean initialized;

    private SdkStateUtils() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized() {
        initialized = true;
    }
}
