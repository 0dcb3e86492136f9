/*
 * Runs a timed logcat capture and uploads the result. execute makes a folder for this task and a
 * shared zip folder. It then turns type_filter into one daemon collector thread per log buffer and
 * starts a watcher thread. The watcher starts every collector: each runs logcat, streams the
 * output into its own file until it is interrupted or hits the size cap, and counts the shared
 * latches down. After capture the watcher zips the task folder, uploads the archive through
 * Reporter and calls reportResult. execute parses the defaults that checkParams fills in
 * (duration, max_size, type_filter, method) with no null checks of its own.
 */
package com.fensavio.transceiver.transceivertool.logcat;

import com.fensavio.transceiver.SdkManager;
import com.fensavio.transceiver.transceivertool.task.BaseTask;
import com.fensavio.transceiver.transceivertool.status.ResultCode;
import com.fensavio.transceiver.transceivertool.status.TaskState;
import com.fensavio.transceiver.transceivertool.net.EventIdGenerator;
import com.fensavio.transceiver.transceivertool.net.FileUtils;
import com.fensavio.transceiver.transceivertool.net.Logger;
import com.fensavio.transceiver.transceivertool.net.TimeUtils2;
import com.fensavio.transceiver.transceivertool.report.Reporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logcat诊断日志上传指令
 */
public class LogcatUploadTask extends BaseTask {

    /**
     * Sized to the collector count in startCollectors; each collector counts it down only after
     * its file is closed, so the watcher can wait for all files before zipping.
     */
    private CountDownLatch stopLatch = null;//子线程退出信号
    /**
     * Sized in execute to the collector count; each collector counts it down as its run begins,
     * and execute waits up to 5 s on it.
     */
    private CountDownLatch createdLatch = null;//子线程创建信号
    /**
     * Set in execute to <external files>/ENQSDK/logcat/<taskId>. It must be set before
     * createCollectors, because each collector builds its file path from it in its constructor;
     * packLogs zips this whole folder.
     */
    private String logDir = "";
    /**
     * Ends in a slash, so packLogs forms zipPath by plain concatenation with destName.
     */
    private String zipDir = "";
    /**
     * Created at most once, since execute builds it only while null; reportsItself depends on it.
     */
    private Thread watcherThread = null;
    /**
     * All collectors append to it concurrently (StringBuffer methods are synchronized), one
     * type:outcome; entry each, e.g. main:done;radio:failed; which is reported as threads_result.
     */
    private StringBuffer threadLog = new StringBuffer();
    /**
     * Assigned by packLogs only after destName passes the containment check; uploadZip and the
     * report read it.
     */
    private String zipPath = "";

    //采集logcat日志的线程列表 key:type value:thread
    private Map<String, LogcatCollector> collectors;

    /**
     * 采集指定类型logcat日志的线程类
     */
    public class LogcatCollector extends Thread {
        /**
         * base adds no -b switch, so logcat reads its default buffers.
         */
        private LogBuffer logType = null;
        private String filter;//日志标签过滤器
        List<String> collectCommand = new ArrayList<>();
        List<String> clearCommand = new ArrayList<>();
        String filePath = "";
        /**
         * Private monitor used only for a timed wait between polls; nothing notifies it, so each
         * wait lasts the full 300 ms unless the thread is interrupted.
         */
        private final Object lock = new Object();

        /**
         * Builds both command lines up front. Example: type main with filter ActivityManager gives
         * /system/bin/logcat -b main -s ActivityManager; type base with an empty filter gives
         * plain /system/bin/logcat.
         */
        public LogcatCollector(String typeFilter, LogBuffer type) {
            logType = type;
            filter = typeFilter;
            collectCommand.add("/system/bin/logcat");

            if (type != LogBuffer.base) {
                collectCommand.add("-b");
                collectCommand.add(type.getLabel());
            }
            if ((typeFilter != null) && (!typeFilter.isEmpty())) {
                collectCommand.add("-s");
                collectCommand.add(filter);
            }

            clearCommand.add("/system/bin/logcat");
            clearCommand.add("-c");

            // Example: logDir /x/ENQSDK/logcat/7 and type radio give
            // /x/ENQSDK/logcat/7/logcat_radio.log. filePath stays empty if logDir was empty when
            // the collector was constructed.
            if (logDir.length() > 0) {
                filePath = String.format("%s/logcat_%s.log", logDir, type.getLabel());
            }
        }

        @Override
        public void run() {
            super.run();
            // Signals before any file or process work, so execute's 5 s wait only shows that the
            // threads began, not that capture succeeded.
            if (null != createdLatch) {
                createdLatch.countDown();
            }
            Logger.info("ENQSDK", String.format("日志线程[%s]开始执行[type=%s][filter=%s]", this.getName(), logType.getLabel(), filter));
            // Removes any earlier file twice over, first with the helper and then with
            // File.delete. createNewFile returns false if the file still exists, which sends the
            // run to the failed branch.
            if (!FileUtils.deleteFile(filePath)) {
                Logger.error("ENQSDK", String.format("删除文件[%s]失败", filePath));
            }
            File logFile = new File(filePath);
            if (logFile.exists() && !logFile.delete()) {
                Logger.error("ENQSDK", String.format("删除文件[%s]失败", filePath));
            }
            ProcessBuilder builder = new ProcessBuilder();
            Process process = null;
            InputStream stream = null;
            FileOutputStream fos = null;

            try {

                if (logFile.createNewFile()) {//文件创建成功
                    Logger.info("ENQSDK", String.format("创建文件[%s]成功", filePath));
                    Logger.info("ENQSDK", String.format("开始采集[%s]日志", logType.getLabel()));
                    int collectState = 1;
                    // Append mode on a newly created file, so curLength tracks the file size
                    // exactly.
                    fos = new FileOutputStream(logFile, true);
                    //清空日志缓存，删除历史日志
                    process = builder.command(clearCommand).start();
                    process.waitFor();
                    process.destroy();

                    // The same builder is reused; command() replaces the list used for the clear
                    // run.
                    process = builder.command(collectCommand).start();
                    stream = process.getInputStream();
                    InputStreamReader streamReader = new InputStreamReader(stream);
                    BufferedReader reader = new BufferedReader(streamReader);
                    // max_size is in megabytes: 1024 gives 1024 * 1048576 = 1073741824 bytes. A
                    // missing or non-numeric value throws NumberFormatException, which the catch
                    // below records as failed.
                    long maxLength = Long.parseLong(
                            params.get("max_size")) * 1048576L;
                    long curLength = 0L;

                    while (true) {//循环采集日志
                        // ready() is checked first so that a quiet stream does not block the loop.
                        // Once the thread is interrupted, no further lines are read.
                        if (!this.isInterrupted() && reader.ready()) {
                            String inline = reader.readLine();
                            // A null line means logcat's output ended; the loop then keeps polling
                            // rather than exiting until an interrupt arrives.
                            if (inline != null) {
                                byte[] bytes = String.format("%s\n", inline).getBytes();
                                fos.write(bytes);
                                curLength += bytes.length;

                                // Below the cap the loop goes straight back to reading and skips
                                // the wait and exit checks. The line that reaches the cap is still
                                // written in full, so the file can pass maxLength by up to one
                                // line.
                                if (curLength < maxLength) {
                                    continue;
                                }
                                collectState = 0;//已达到指定的文件大小，结束日志采集
                            }
                        }

                        // Timed poll of 300 ms while nothing is ready. If the interrupt flag is
                        // already set, Object.wait throws InterruptedException at once. An
                        // interrupt during a quiet spell therefore ends in that catch and records
                        // failed rather than done.
                        if ((collectState == 1) && (!reader.ready())) {//采集未结束，等待新日志行
                            synchronized (lock) {
                                lock.wait(300);
                            }
                        }

                        // Leaves the loop once stopCollectors has interrupted the thread or the
                        // cap has been reached.
                        if ((this.isInterrupted()) || (collectState == 0)) {
                            break;
                        }
                    }//while end
                    Logger.info("ENQSDK", String.format("停止采集[%s]日志", logType.getLabel()));
                    threadLog.append(String.format("%s:%s;", logType.getLabel(), "done"));
                } else {
                    Logger.error("ENQSDK", String.format("创建文件[%s]失败", filePath));
                    threadLog.append(String.format("%s:%s;", logType.getLabel(), "failed"));
                }
            } catch (IOException e) {
                Logger.error("ENQSDK", String.format("创建文件[%s]失败", filePath));
                threadLog.append(String.format("%s:%s;", logType.getLabel(), "failed"));
            } catch (InterruptedException e) {
                Logger.error("ENQSDK", String.format("线程[%s]被中断", this.getName()));
                threadLog.append(String.format("%s:%s;", logType.getLabel(), "failed"));
            } catch (NumberFormatException e) {
                Logger.error("ENQSDK", String.format("线程[%s]获取最大值失败", this.getName()));
                threadLog.append(String.format("%s:%s;", logType.getLabel(), "failed"));
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (process != null) {
                    process.destroy();
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }//finally end

            Logger.info("ENQSDK", String.format("日志线程[%s]结束执行[type=%s][filter=%s]", this.getName(), logType.getLabel(), filter));

            // Runs after the finally block, so the watcher's wait on stopLatch returns only once
            // this file is closed and ready to zip.
            if (stopLatch != null) {
                stopLatch.countDown();//线程退出，向主线程发送退出信号
            }
        }
    }

    /**
     * 可选择性采集的日志类型
     */
    public enum LogBuffer {
        /**
         * 默认日志缓存，不指定-b参数
         */
        base("base"),
        /**
         * 无线日志缓存
         */
        radio("radio"),
        /**
         * 仅系统日志缓存
         */
        system("system"),
        /**
         * 事件日志缓存
         */
        events("events"),
        /**
         * 主日志缓存
         */
        main("main");


        private String label;

        /**
         * Each label equals its constant's name, so LogBuffer.valueOf on a type_filter entry
         * agrees with getLabel. The label also serves as the collectors map key and the file
         * suffix.
         */
        LogBuffer(String typeName) {
            this.label = typeName;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * 构造函数
     */
    public LogcatUploadTask(String type, long id, String message, Map<String, String> param,
                            String version) {
        tag = version;
        eventType = type;
        taskId = id;
        msg = message;
        eventParams = new HashMap<>();
        params = new HashMap<>();
        params.putAll(param);
        collectors = new HashMap<>();

        eventParams.put("taskid", String.valueOf(taskId));
        eventParams.put("event_id", EventIdGenerator.generate());
        eventParams.put("event_type", type);
        eventParams.put("network_type", "");
        eventParams.put("client_addr", "");
        eventParams.put("type_filter", "");
        eventParams.put("duration", "");
        eventParams.put("threads_result", "");
        eventParams.put("threads_status", "");
        eventParams.put("exec_time", "");
        eventParams.put("filename", "");
        eventParams.put("filesize", "");
        eventParams.put("client_path", "");
        eventParams.put("server_path", "");
        eventParams.put("upload_time", "");
        eventParams.put("event_code", "");
        eventParams.put("event_total_time", "");
    }

    /**
     * Reads type_filter as entries split by ';', each written as type or type:filter, and builds
     * collector threads without starting them. Example: main:Tag;radio;foo;main:X gives main
     * filtered by Tag plus radio. foo is not a constant, so valueOf throws, which is logged and
     * skipped, and the second main is ignored because the first is kept. Matching is
     * case-sensitive. Returns ERROR_PARAM_REQ_INVALID if no entry survives.
     */
    private int createCollectors() {
        String[] collects = params.get("type_filter").split(";");
        String[] typeStr;
        String type;
        LogBuffer typeEnum;
        String filter;

        for (String curCollect : collects) {
            typeStr = curCollect.split(":");
            type = typeStr[0].trim();
            // For the default base: the split drops the trailing empty field, so typeStr has one
            // element and the filter is empty.
            filter = (typeStr.length > 1) ? typeStr[1].trim() : "";

            try {
                typeEnum = LogBuffer.valueOf(type);
                if (collectors.containsKey(typeEnum.getLabel())) {
                    Logger.info("ENQSDK", String.format("type[%s]已存在", typeEnum.getLabel()));
                } else {
                    LogcatCollector collector = new LogcatCollector(filter, typeEnum);
                    // Daemon, so a collector still running does not keep the JVM from exiting.
                    collector.setDaemon(true);
                    collector.setName(String.format("enq_log_%s_thread", typeEnum.getLabel()));
                    collectors.put(typeEnum.getLabel(), collector);
                }
            } catch (Exception e) {
                Logger.error("ENQSDK", String.format("日志类型[%s]不存在", curCollect));
            }
        }

        //检查可用的采集线程是否存在
        if (collectors.size() < 1) {
            return ResultCode.ERROR_PARAM_REQ_INVALID.getCode();
        }

        return ResultCode.SUCCESS.getCode();
    }

    /**
     * Runs on the watcher thread and blocks until every collector has exited, stopping them after
     * duration seconds. Each collector counts
     * stopLatch down exactly once. This always returns SUCCESS, and exec_time is wall-clock
     * milliseconds including any wait to the timeout.
     */
    private int startCollectors() {
        if (stopLatch != null) {
            stopLatch = null;
        }
        // A latch cannot be reset, so a new one is made each call; its count must equal the number
        // of threads started below.
        stopLatch = new CountDownLatch(collectors.size());//初始化退出信号量，数量为子线程数量

        long startTime = System.currentTimeMillis();
        long duration = 0;

        try {
            for (LogcatCollector collector : collectors.values()) {
                Logger.info("ENQSDK", String.format("线程[%s]启动", collector.getName()));
                collector.start();
            }
            // Seconds, limited to 1..3600 by checkParams; for example, 60 means the collectors are
            // stopped one minute after they start.
            duration = Integer.parseInt(params.get("duration"));
            if (stopLatch.await(duration, TimeUnit.SECONDS)) {
                Logger.warn("ENQSDK", "所有子线程已停止");
            } else {
                Logger.info("ENQSDK", "达到执行超时时间，主动停止子线程");
                // stopCollectors interrupts each thread and empties the map. The unbounded await
                // then lets every collector close its file before zipping begins.
                stopCollectors();//主动停止所有子线程
                stopLatch.await();//等待子线程关闭日志文件
            }
        } catch (InterruptedException e) {
            Logger.info("ENQSDK", "收到中断信号");
            stopCollectors();
        }

        long execTime = System.currentTimeMillis() - startTime;//执行耗时，毫秒
        eventParams.put("exec_time", String.valueOf(execTime));
        return ResultCode.SUCCESS.getCode();
    }

    /**
     * 压缩日志文件
     */
    private boolean packLogs() {
        // Returns false when either folder is missing or destName would land outside zipDir.
        // Otherwise it zips all of logDir into zipDir+destName and returns the helper's result.
        File logDirPath = new File(logDir);
        File zipDirPath = new File(zipDir);
        if ((logDirPath.exists()) && (zipDirPath.exists())) {
            String destName = params.get("destName");
            // Example: destName ../../x.zip resolves outside zipFiles and is rejected before
            // anything is written.
            if (!isInsideDir(zipDirPath, new File(zipDirPath, destName))) {
                Logger.error("ENQSDK", String.format("压缩文件路径无效[%s]", destName));
                return false;
            }
            zipPath = zipDir + destName;
            return FileUtils.zip(logDir, zipPath);
        }

        return false;
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved first. The separator added
     * to base keeps a sibling such as /a/zipFiles2/x from matching /a/zipFiles, and it also
     * rejects the folder itself. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 上传日志压缩包
     */
    public int uploadZip() {
        // Uploads only after a zip was produced; otherwise returns ERROR_SYSTEM_IO. On success it
        // returns Reporter's code, which the watcher compares with SUCCESS.
        if (!packLogs()) {
            Logger.error("ENQSDK", "生成压缩文件失败");
            return ResultCode.ERROR_SYSTEM_IO.getCode();
        }

        String destName = params.get("destName");
        String authCode = params.get("authCode");
        String method = params.get("method");

        return Reporter.getInstance().uploadFile(zipPath, destName, params.get("url"), authCode, method);
    }

    /**
     * Interrupts every collector, and each notices at its next loop check or wait. It then clears
     * the map, so a second call returns at once. It does not join the threads; callers that need
     * the files closed wait on stopLatch.
     */
    public void stopCollectors() {
        if (collectors.size() < 1) {
            return;
        }
        for (LogcatCollector collector : collectors.values()) {
            if (collector != null) {
                collector.interrupt();
            }
        }
        collectors.clear();
    }

    /**
     * 执行日志采集任务
     */
    @Override
    public void execute() {
        // Start of event_total_time, which covers only setup and the start wait in this method,
        // not the capture run by the watcher.
        long startTimeMillis = System.currentTimeMillis();
        //日志中不输出鉴权码
        HashMap<String, String> logParams = new HashMap<>(params);
        if (logParams.containsKey("authCode")) {
            logParams.put("authCode", "***");
        }
        Logger.info("ENQSDK", String.format(Locale.getDefault(), "TaskId=%d Begin: msg=%s,startTimeStamp=%d", taskId, logParams.toString(), startTimeMillis));

        try {
            eventParams.put("duration", params.get("duration"));
            eventParams.put("type_filter", params.get("type_filter"));
            eventParams.put("network_type", SdkManager.getInstance().networkType);
            eventParams.put("client_addr", SdkManager.getInstance().clientAddr);

            String externalFileDir = FileUtils.getExternalFilesPath(SdkManager.getInstance().getContext());
            // One folder per task id keeps each task's files apart; packLogs later zips this
            // folder whole.
            logDir = externalFileDir + "/ENQSDK/logcat/" + taskId;
            boolean createDirRet = FileUtils.createDir(logDir);
            if (!createDirRet) {
                Logger.error("ENQSDK", "创建任务日志文件夹失败: " + logDir);
                status = TaskState.FAILED.getValue();
                resultCode = ResultCode.ERROR_SYSTEM_IO.getCode();
                return;
            }
            zipDir = externalFileDir + "/ENQSDK/logcat/zipFiles/";
            createDirRet = FileUtils.createDir(zipDir);
            if (!createDirRet) {
                Logger.error("ENQSDK", "创建任务日志压缩包文件夹失败: " + zipDir);
                status = TaskState.FAILED.getValue();
                resultCode = ResultCode.ERROR_SYSTEM_IO.getCode();
                return;
            }

            // Needs logDir set first, because collectors work out their file paths when they are
            // constructed.
            resultCode = createCollectors();
            if (resultCode == ResultCode.SUCCESS.getCode()) {
                if (null == createdLatch) {
                    createdLatch = new CountDownLatch(collectors.size());
                }
                if (null == watcherThread) {
                    // Runs the long part off the caller's thread: capture for up to duration
                    // seconds, then zip, upload and report. The status and resultCode it writes
                    // replace the values set in execute's finally, and the upload outcome decides
                    // the final status.
                    watcherThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            resultCode = startCollectors();

                            if (resultCode == ResultCode.SUCCESS.getCode()) {
                                status = TaskState.DONE.getValue();
                                Logger.info("ENQSDK", "logcat线程执行完成");
                            } else {
                                status = TaskState.FAILED.getValue();
                                Logger.info("ENQSDK", "logcat线程执行失败");
                            }

                            resultCode = uploadZip();

                            if (resultCode == ResultCode.SUCCESS.getCode()) {
                                status = TaskState.DONE.getValue();
                                Logger.info("ENQSDK", "logcat上传日志完成");
                                // logPath is neither required nor defaulted by checkParams, so
                                // filename may be null here.
                                eventParams.put("filename", params.get("logPath"));
                                eventParams.put("filesize", String.valueOf(FileUtils.getFileSize(zipPath)));
                                eventParams.put("client_path", zipPath);
                                eventParams.put("server_path", params.get("destName"));
                                eventParams.put("upload_time", TimeUtils2.getCurrentTime(TimeUtils2.TimePattern.PATTERN2.getPattern()));
                            } else {
                                status = TaskState.FAILED.getValue();
                                Logger.info("ENQSDK", "logcat上传日志失败");
                            }
                            // Replaces the created or failed value that execute set, before
                            // reportResult sends eventParams.
                            eventParams.put("threads_status", "done");
                            eventParams.put("threads_result", threadLog.toString());
                            // event_code still holds the code written in execute's finally; this
                            // thread changes resultCode but never that key.
                            reportResult();
                        }
                    };
                    watcherThread.start();
                }
            } else {
                status = TaskState.FAILED.getValue();
                Logger.info("ENQSDK", "执行失败");
            }
        } catch (Exception e) {
            status = TaskState.FAILED.getValue();
            resultCode = ResultCode.ERROR_TASK_FAIL_UNKNOWN.getCode();
            Logger.info("ENQSDK", String.format(Locale.getDefault(), "TaskId=%d Fail:%s", taskId, e.toString()));
        } finally {
            try {
                // This waits up to 5 s for every collector to start, and the outcome replaces
                // status and resultCode. When no collectors were created, createdLatch is null and
                // the earlier status and resultCode are kept.
                if (createdLatch == null) {
                    eventParams.put("threads_status", "failed");
                } else if (createdLatch.await(5L, TimeUnit.SECONDS)) {
                    Logger.info("ENQSDK", "所有子线程已创建");
                    status = TaskState.DONE.getValue();
                    resultCode = ResultCode.SUCCESS.getCode();
                    eventParams.put("threads_status", "created");
                } else {
                    Logger.warn("ENQSDK", "达到等待超时时间，可能创建子线程失败");
                    status = TaskState.FAILED.getValue();
                    resultCode = ResultCode.ERROR_PROCESS_EXECUTE_TIMEOUT.getCode();
                    eventParams.put("threads_status", "failed");
                }
            } catch (InterruptedException e) {
                // The wait on the start latch was interrupted, so collectors are stopped and
                // status and resultCode keep their earlier values.
                Logger.info("ENQSDK", "收到中断信号");
                stopCollectors();
            }
            Logger.info("ENQSDK", String.format(Locale.getDefault(), "TaskId=%d End ", taskId));
            // Records the start-phase code from the branch above; the watcher's later upload
            // result never reaches this key.
            eventParams.put("event_code", String.valueOf(resultCode));
            long endTimeMillis = System.currentTimeMillis();
            eventParams.put("event_total_time", String.valueOf(endTimeMillis - startTimeMillis));
        }
    }

    /**
     * True once a watcher thread exists, since that thread calls reportResult itself after
     * uploading; false when setup failed before that point.
     */
    @Override
    public boolean reportsItself() {
        return watcherThread != null;
    }

    /**
     * 检查请求参数的有效性
     */
    @Override
    public boolean checkParams() {
        // Rejects a missing, null or empty authCode, url or destName. It fills defaults for
        // method, type_filter, duration, max_size and sensitiveInfo, then limits the numbers.
        // Example: max_size 0 or 2048 becomes 1024, duration 7200 becomes 3600, duration 30 stays.
        // A non-numeric max_size or duration makes parseLong or parseInt throw out of this method
        // rather than return false. Defaults go into this task's copy of the caller's map.
        if (params == null) {
            return false;
        }
        //1.authCode、url、destName为必须参数
        boolean isInvalidParam = false;

        if (!params.containsKey("authCode")) {
            isInvalidParam = true;
        } else if (params.get("authCode") == null) {
            isInvalidParam = true;
        } else if (params.get("authCode").length() < 1) {
            isInvalidParam = true;
        } else if (!params.containsKey("url")) {
            isInvalidParam = true;
        } else if (params.get("url") == null) {
            isInvalidParam = true;
        } else if (params.get("url").length() < 1) {
            isInvalidParam = true;
        } else if (!params.containsKey("destName")) {
            isInvalidParam = true;
        } else if (params.get("destName") == null) {
            isInvalidParam = true;
        } else if (params.get("destName").length() < 1) {
            isInvalidParam = true;
        }

        if (isInvalidParam) {
            return false;
        }

        //2.method参数校验
        if (!params.containsKey("method")) {
            params.put("method", "tdm-binary");
        } else if (params.get("method") == null) {
            params.put("method", "tdm-binary");
        } else if (params.get("method").length() < 1) {
            params.put("method", "tdm-binary");
        }

        //3.type_filter参数校验
        if (!params.containsKey("type_filter")) {
            // base: means the default buffers with no tag filter.
            params.put("type_filter", "base:");
        } else if (params.get("type_filter") == null) {
            params.put("type_filter", "base:");
        } else if (params.get("type_filter").length() < 1) {
            params.put("type_filter", "base:");
        }

        //4.duration参数校验
        if (!params.containsKey("duration")) {
            params.put("duration", "3600");
        } else if (params.get("duration") == null) {
            params.put("duration", "3600");
        } else if (params.get("duration").length() < 1) {
            params.put("duration", "3600");
        }

        //5.max_size参数校验
        if (!params.containsKey("max_size")) {
            params.put("max_size", String.valueOf(1024L));
        } else if (params.get("max_size") == null) {
            params.put("max_size", String.valueOf(1024L));
        } else if (params.get("max_size").length() < 1) {
            params.put("max_size", String.valueOf(1024L));
        }

        // Parsed only after the defaults above, so the value here is never null or empty.
        long max_size = Long.parseLong(params.get("max_size"));
        if ((max_size < 1) || (max_size > 1024L)) {//非法值重置为上限1GB
            params.put("max_size", String.valueOf(1024L));
        }

        int duration = Integer.parseInt(params.get("duration"));
        if ((duration > 3600) || (duration < 1)) {//非法值重置为上限3600s
            params.put("duration", String.valueOf(3600));
        }

        //6.sensitiveInfo参数校验
        if (!params.containsKey("sensitiveInfo")) {
            params.put("sensitiveInfo", "");
        } else if (params.get("sensitiveInfo") == null) {
            params.put("sensitiveInfo", "");
        }

        return true;
    }
}
