package com.elvazo.ltsdk.interfaces;

import java.nio.charset.StandardCharsets;

/**
 * Base URL of the mediation server. The SDK's own host is not part of this source: the setting
 * "ltsdk.base.url" (a system property, this machine's stand-in server by default) names it.
 */
public final class ApiConstants {
    public static byte[] BASE_URL = System.getProperty("ltsdk.base.url", "http://127.0.0.1:8866")
            .getBytes(StandardCharsets.UTF_8);

    private ApiConstants() {
    }
}
