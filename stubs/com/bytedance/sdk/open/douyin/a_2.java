/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

/** The SDK's entry that keeps its config (initConfig). */
public class a_2 {
    private static DouYinOpenSDKConfig config;

    public static void initConfig(DouYinOpenSDKConfig c) {
        if (c.clientKey == null || c.clientKey.isEmpty()) throw new IllegalArgumentException("clientKey is empty");
        config = c;
    }

    public static DouYinOpenSDKConfig getConfig() { return config; }
}
