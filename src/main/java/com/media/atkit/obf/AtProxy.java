package com.media.atkit.obf;

/**
 * The SDK's working folder (its logs go below it).
 */
public final class AtProxy {
    private AtProxy() {
    }

    public static String workDir() {
        return System.getProperty("java.io.tmpdir") + "/privilio";
    }
}
