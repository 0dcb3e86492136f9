package com.elvazo.ltsdk.core.fy.adsdk.lib.model;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: a load or render error.
 */
public class AdError {
    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
