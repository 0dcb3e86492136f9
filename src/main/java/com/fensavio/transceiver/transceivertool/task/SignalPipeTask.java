/*
 * Runs one remote signal command on the SDK and records how it went in a report map. The
 * constructor copies the message into params and fills eventParams with every report key set to an
 * empty string. checkParams validates the "signal" entry and defaults "sensitiveInfo". execute
 * then switches on that signal. Two fixed command strings turn the SDK file log on or off through
 * openSDKLogMode and closeSDKLogMode. Any other command is handed to the game callback held by
 * SdkManager. After each step execute writes its timings and result codes into eventParams, and
 * sets status and resultCode on the inherited task fields.
 */
package com.fensavio.transceiver.transceivertool.task;

import android.content.Context;
import android.util.Log;

import com.fensavio.transceiver.SdkManager;
import com.fensavio.transceiver.transceivertool.task.BaseTask;
import com.fensavio.transceiver.transceivertool.status.ResultCode;
import com.fensavio.transceiver.transceivertool.net.EventIdGenerator;
import com.fensavio.transceiver.transceivertool.net.FileUtils;
import com.fensavio.transceiver.transceivertool.net.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

// Signal pipe task, handles the signal command carried in the task message
public class SignalPipeTask extends BaseTask {
    /**
     * The message entries are copied into a new HashMap, so a later put into params, such as
     * checkParams defaulting "sensitiveInfo", does not touch the caller's map. Every report key
     * starts as "", so a reader finds each key even when execute stops early. A null message makes
     * putAll throw.
     */
    public SignalPipeTask(String msgType, long taskId, String traceId, Map<String, String> message, String taskScene) {
        this.eventType = msgType;
        this.taskScene = taskScene;
        this.taskId = taskId;
        this.traceId = traceId;
        this.eventParams = new HashMap<>();
        this.params = new HashMap<>();
        this.params.putAll(message);
        eventParams.put(FIELD_NAME_TASK_SCENE, taskScene);
        eventParams.put(FIELD_NAME_TASK_ID, String.valueOf(taskId));
        eventParams.put(FIELD_NAME_EVENT_ID, EventIdGenerator.generate());
        eventParams.put(FIELD_NAME_EVENT_TYPE, msgType);
        eventParams.put(FIELD_NAME_SOURCE_ADDR, "");
        eventParams.put(FIELD_NAME_NETWORK_TYPE, "");
        eventParams.put(FIELD_NAME_SIGNAL_COMMAND, "");
        eventParams.put(FIELD_NAME_SIGNAL_TASK_TIME, "");
        eventParams.put(FIELD_NAME_SIGNAL_TASK_RESULT, "");
        eventParams.put(FIELD_NAME_TOTAL_RESULT, "");
        eventParams.put(FIELD_NAME_EVENT_TOTAL_TIME, "");
    }

    /**
     * Returns true unconditionally. execute returns ERROR_OSVERSION_UNSUPPORT only when this
     * returns false.
     */
    private boolean checkOsVersion() {
        return true;
    }


    /**
     * Enables the SDK file log mode
     */
    private int openSDKLogMode() {
        // Without an application context there is no external files path, so the method reports
        // ERROR_DATA_INIT_INVALID and touches no files.
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_DATA_INIT_INVALID.getCode();
        }
        try {
            String rootPath = FileUtils.getExternalFilesPath(context);
            // The file path is the external files path plus "/ENQSDK/enq.log". The directory is
            // created before the file so that the file has a parent to go in.
            String filePath = String.format("%s/ENQSDK/%s", rootPath, LOG_FILE_NAME);
            String logDirectoryPath = String.format("%s/ENQSDK/", rootPath);
            FileUtils.createDir(logDirectoryPath);

            FileUtils.createFile(filePath);

            // The log level is changed only if Logger confirms that the file now exists at that
            // path.
            if (Logger.hasLogFile(filePath)) {
                Logger.debug(TAG, "found log file. logfile path: " + filePath);
                Logger.setLevel(2);
            }
        }
        catch (Exception e) {
            Logger.error(TAG, e.toString());
            return com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_SYSTEM_IO.getCode();
        }

        Logger.info(TAG, "开启SDK日志模式成功");
        return com.fensavio.transceiver.transceivertool.status.ResultCode.SUCCESS.getCode();
    }

    /**
     * Disables the SDK file log mode and deletes the log file
     */
    private int closeSDKLogMode() {
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_DATA_INIT_INVALID.getCode();
        }

        try {
            // This builds the same ENQSDK/enq.log path as openSDKLogMode, so it deletes the file
            // that the open command created.
            String filePath = String.format("%s/ENQSDK/%s", FileUtils.getExternalFilesPath(context), LOG_FILE_NAME);
            File fileLog = new File(filePath);
            if (fileLog.exists()) {
                // A failed delete is only logged, as the boolean text. The method still goes on to
                // close the log and report SUCCESS.
                boolean bDeleteResult = fileLog.delete();
                Logger.v(TAG, String.valueOf(bDeleteResult));
            }

            Logger.closeLog();
            // This message goes through android.util.Log directly, after Logger.closeLog has been
            // called.
            Log.i(TAG, "关闭SDK日志模式成功");
        }
        catch (Exception e) {
            Logger.error(TAG, e.toString());
            return com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_SYSTEM_IO.getCode();
        }

        return com.fensavio.transceiver.transceivertool.status.ResultCode.SUCCESS.getCode();
    }

    @Override
    public void execute() {
        // This start time is used by the finally block to compute event_total_time.
        long startTimeStamp = System.currentTimeMillis();
        Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d Begin: msg=%s,startTimeStamp=%d", taskId, params.toString(), startTimeStamp));

        // check switch config
        if (!SdkManager.getInstance().getConfig().isCallbackEnabled()) {
            Logger.debug(TAG, "[SignalPipeTask.executeTask] failed,callback func is closed");
            status = com.fensavio.transceiver.transceivertool.status.TaskState.FAILED.getValue();
            resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_CONFIG_FUNC_CLOSE.getCode();
            return;
        }

        try {
            // 0 check OS version
            if (!checkOsVersion()) {
                Logger.error(TAG, String.format(Locale.getDefault(), "TaskId=%d Failed: CheckOSVerion fail", taskId));
                status = com.fensavio.transceiver.transceivertool.status.TaskState.FAILED.getValue();
                resultCode = ResultCode.ERROR_OSVERSION_UNSUPPORT.getCode();
                return;
            }

            // 1 check signal cmd
            String signalCtx = params.get("signal");
            if (signalCtx == null) {
                Logger.error(TAG, String.format(Locale.getDefault(), "TaskId=%d Failed: CheckContext fail", taskId));
                status = com.fensavio.transceiver.transceivertool.status.TaskState.FAILED.getValue();
                resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_AUTH_DECRYPT.getCode();
                return;
            }

            // 2 exec signal cmd
            if (signalCtx.compareToIgnoreCase("D00QPGxYAdSXy67zRwv") == 0) {
                // open enq sdk log mode
                Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d signalCtx=%s:sdk openSDKLogMode execute begin ", taskId, signalCtx));
                long beginTimeStamp = System.currentTimeMillis();
                int code = openSDKLogMode();
                // signal_time is the time in milliseconds spent in the helper alone.
                // event_total_time also counts the checks and the logging.
                eventParams.put(FIELD_NAME_SIGNAL_TASK_TIME, String.valueOf(System.currentTimeMillis() - beginTimeStamp));
                Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d signalCtx=%s:sdk openSDKLogMode execute end ", taskId, signalCtx));

                eventParams.put(FIELD_NAME_SIGNAL_TASK_RESULT, String.valueOf(code));
                resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.SUCCESS.getCode();
            } else if (signalCtx.compareToIgnoreCase("D99QmaNDQhsfTUJMkWj") == 0) {
                // close enq sdk log mode
                Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d signalCtx=%s:sdk closeSDKLogMode execute begin ", taskId, signalCtx));
                long beginTimeStamp = System.currentTimeMillis();
                int code = closeSDKLogMode();
                eventParams.put(FIELD_NAME_SIGNAL_TASK_TIME, String.valueOf(System.currentTimeMillis() - beginTimeStamp));
                Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d signalCtx=%s:sdk closeSDKLogMode execute end ", taskId, signalCtx));

                eventParams.put(FIELD_NAME_SIGNAL_TASK_RESULT, String.valueOf(code));
                resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.SUCCESS.getCode();
            } else {
                // callback signal cmd to game
                if (SdkManager.getInstance().gameCallback == null) {
                    Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d Fail:game callback unregisted ", taskId));
                    eventParams.put(FIELD_NAME_SIGNAL_TASK_TIME, "0");
                    // Here signal_result holds the message text, not a numeric code. status
                    // still ends as DONE.
                    eventParams.put(FIELD_NAME_SIGNAL_TASK_RESULT, com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_PROCESS_NO_CMD.getMessage());
                    resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_PROCESS_NO_CMD.getCode();
                } else {
                    Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d signalCtx=%s:game callback execute begin ", taskId, signalCtx));
                    long beginTimeStamp = System.currentTimeMillis();
                    // The game receives a JSON text with a single "signalpipe" field, for example
                    // {"signalpipe":"abc"} for signal "abc". JSONObject.put can throw
                    // JSONException, which the catch below turns into ERROR_TASK_FAIL_UNKNOWN.
                    JSONObject o = new JSONObject();
                    o.put("signalpipe", signalCtx);
                    int code = SdkManager.getInstance().gameCallback.onSignal(o.toString());
                    eventParams.put(FIELD_NAME_SIGNAL_TASK_TIME, String.valueOf(System.currentTimeMillis() - beginTimeStamp));
                    Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d signalCtx=%s:game callback execute end ", taskId, signalCtx));

                    // The callback's int return is reported as signal_result, and the task's own
                    // resultCode is SUCCESS.
                    eventParams.put(FIELD_NAME_SIGNAL_TASK_RESULT, String.valueOf(code));
                    resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.SUCCESS.getCode();
                }
            }

            // These three report fields are written only on the normal path. An exception in any
            // branch above leaves client_addr, network_type and signal_name as "".
            eventParams.put(FIELD_NAME_SOURCE_ADDR, SdkManager.getInstance().clientAddr);
            eventParams.put(FIELD_NAME_NETWORK_TYPE, SdkManager.getInstance().networkType);
            eventParams.put(FIELD_NAME_SIGNAL_COMMAND, signalCtx);

            // done
            status = com.fensavio.transceiver.transceivertool.status.TaskState.DONE.getValue();
        }
        catch (Exception e) {
            // Every exception from the command branches ends the task as FAILED with the generic
            // unknown-failure code. This message is logged at info level.
            status = com.fensavio.transceiver.transceivertool.status.TaskState.FAILED.getValue();
            resultCode = com.fensavio.transceiver.transceivertool.status.ResultCode.ERROR_TASK_FAIL_UNKNOWN.getCode();
            Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d Fail:%s ", taskId, e.toString()));
        }
        finally {
            Logger.info(TAG, String.format(Locale.getDefault(), "TaskId=%d End ", taskId));

            // resultCode holds whatever the try or catch last set, so event_code and status always
            // come from the same run.
            eventParams.put(FIELD_NAME_TOTAL_RESULT, String.valueOf(resultCode));

            long finishTimeStamp = System.currentTimeMillis();
            long totalTime = finishTimeStamp - startTimeStamp;
            eventParams.put(FIELD_NAME_EVENT_TOTAL_TIME, String.valueOf(totalTime));
        }
    }

    @Override
    public boolean checkParams() {
        // Rejects the message unless params is non-null and has a "type" key.
        if (params == null) {
            return false;
        }

        if (!params.containsKey("type")) {
            return false;
        }

        // signal must be present and between 1 and 1024 characters long. For example, "" (length
        // 0) or a 1025-character string makes the whole message invalid.
        if (!params.containsKey("signal") ||
            params.get("signal") == null ||
            params.get("signal").length() < 1 ||
            params.get("signal").length() > 1024) {

            return false;
        }

        // A missing or null "sensitiveInfo" is replaced with "", so this check changes params as
        // well as testing it.
        if (!params.containsKey("sensitiveInfo") || params.get("sensitiveInfo") == null) {
            params.put("sensitiveInfo", "");
        }

        return true;
    }

    /**
     * This is the tag used by both Logger and android.util.Log in this class.
     */
    private static final String TAG = "ENQSDK";

    /**
     * This is the file name under the ENQSDK folder that the two log-mode commands create and
     * delete.
     */
    private static final String LOG_FILE_NAME = "enq.log";

    /**
     * These constants are the keys of eventParams. The constructor sets every one of them, and
     * execute overwrites them as the task runs.
     */
    private static final String FIELD_NAME_EVENT_ID = "event_id";                   // 事件id
    private static final String FIELD_NAME_TASK_SCENE = "taskScene";                // 任务场景
    private static final String FIELD_NAME_TASK_ID = "taskid";                      // 任务Id

    private static final String FIELD_NAME_EVENT_TYPE = "event_type";               // 事件类型
    private static final String FIELD_NAME_SOURCE_ADDR = "client_addr";             // 终端来源
    private static final String FIELD_NAME_NETWORK_TYPE = "network_type";           // 终端上网类型
    private static final String FIELD_NAME_SIGNAL_COMMAND = "signal_name";          // 命令
    private static final String FIELD_NAME_SIGNAL_TASK_TIME = "signal_time";        // 命令执行的耗时
    private static final String FIELD_NAME_SIGNAL_TASK_RESULT = "signal_result";    // 命令执行结果

    private static final String FIELD_NAME_TOTAL_RESULT = "event_code";             // 事件的错误码
    private static final String FIELD_NAME_EVENT_TOTAL_TIME = "event_total_time";   // 事件的耗时
}
