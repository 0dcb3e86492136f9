package com.fensavio.transceiver.transceivertool.status;

/**
 * 任务结果码
 */
public enum ResultCode {
    SUCCESS(0, "success"),
    ERROR_PARAM_REQ_INVALID(1001, "request params invalid"),
    ERROR_PARAM_TASK_INVALID(1002, "task params invalid"),
    ERROR_DATA_INIT_INVALID(1101, "sdk not initialized"),
    ERROR_CONFIG_FUNC_CLOSE(1201, "function closed by config"),
    ERROR_OSVERSION_UNSUPPORT(1301, "os version unsupported"),
    ERROR_AUTH_DECRYPT(1401, "signal decrypt failed"),
    ERROR_AUTH_COS(1402, "storage auth failed"),
    ERROR_PROCESS_NO_CMD(1501, "game callback unregistered"),
    ERROR_PROCESS_EXECUTE_TIMEOUT(1502, "execute timeout"),
    ERROR_SYSTEM_IO(1601, "file io failed"),
    ERROR_HTTP_RESP_NULL(1701, "http response null"),
    ERROR_REPORTER_UNAVAIL(1801, "reporter unavailable"),
    ERROR_REPORTER_EXE_FAIL(1802, "reporter execute failed"),
    ERROR_REPORTER_METHOD_UNSUPPORT(1803, "upload method unsupported"),
    ERROR_TASK_FAIL_UNKNOWN(1901, "task failed");

    private final int code;
    private final String message;

    ResultCode(int code, String message) {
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
