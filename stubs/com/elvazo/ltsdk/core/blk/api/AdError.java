package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: a load or show error.
 */
public class AdError {
    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) { this.errorCode = errorCode; this.message = message; }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
