package com.fensavio.transceiver.transceivertool.task;

import com.fensavio.transceiver.transceivertool.report.Reporter;

import java.util.Map;

/**
 * 诊断任务基类：SdkManager先checkParams，再execute，最后reportResult上报eventParams（自行上报的任务除外）
 */
public abstract class BaseTask {
    protected String eventType;
    protected long taskId;
    protected String taskScene;
    protected String taskType;
    protected String traceId;
    protected String tag;
    protected String msg;
    // 任务参数
    protected Map<String, String> params;
    // 上报字段
    protected Map<String, String> eventParams;
    // TaskState的值
    protected int status;
    // ResultCode的值
    protected int resultCode;

    public abstract boolean checkParams();

    public abstract void execute();

    /** True when the task reports from its own thread once it ends, so SdkManager does not. */
    public boolean reportsItself() {
        return false;
    }

    public void reportResult() {
        Reporter.getInstance().reportEvent(eventType, eventParams);
    }
}
