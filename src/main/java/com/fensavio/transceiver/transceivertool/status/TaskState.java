package com.fensavio.transceiver.transceivertool.status;

/**
 * 任务执行状态
 */
public enum TaskState {
    DONE(2),
    FAILED(3);

    private final int value;

    TaskState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
