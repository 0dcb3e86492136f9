package com.elvazo.ltsdk.core.tp.sdk.api;

/**
 * Stand-in for the Taku (LMB) ad SDK: a load or show error; its code is a string.
 */
public class AdError {
    private final String code;
    private final String errorInfo;

    public AdError(String code, String errorInfo) { this.code = code; this.errorInfo = errorInfo; }

    public String getCode() { return code; }

    public String getErrorInfo() { return errorInfo; }
}
