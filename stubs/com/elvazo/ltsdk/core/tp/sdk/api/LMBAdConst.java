package com.elvazo.ltsdk.core.tp.sdk.api;

/**
 * Stand-in for the Taku (LMB) ad SDK: constants.
 */
public final class LMBAdConst {
    private LMBAdConst() {
    }

    public enum CURRENCY {
        RMB_CENT, RMB, USD
    }
}
