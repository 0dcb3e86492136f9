package com.elvazo.ltsdk.core.tp.sdk.api.format;

/**
 * Stand-in for the Taku (LMB) ad SDK: how a splash ended (1 closed, 2 skipped).
 */
public class LMBSplashAdExtraInfo {
    private final int dismissType;

    public LMBSplashAdExtraInfo(int dismissType) { this.dismissType = dismissType; }

    public int getDismissType() { return dismissType; }
}
