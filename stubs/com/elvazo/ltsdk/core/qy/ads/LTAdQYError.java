package com.elvazo.ltsdk.core.qy.ads;

/**
 * Stand-in for the QingYun ad SDK: a load or show error.
 */
public class LTAdQYError {
    private final int errorCode;
    private final String errorMsg;

    public LTAdQYError(int errorCode, String errorMsg) { this.errorCode = errorCode; this.errorMsg = errorMsg; }

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }
}
