package com.elvazo.ltsdk.core.http;

/**
 * Error codes the adapters report.
 */
public enum ErrorCodes {
    DEFAULT_ERROR(0, "广告已过期");

    private final int code;
    private final String message;

    ErrorCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
