/*
 * Writes log lines to hourly files under rootDir/LogWriter/<day>/<day_hour>.log and zips chosen
 * days into rootDir/LogWriter/log_zip. Callers build a LogRecord on their own thread, stamped with
 * the current time, and hand it to a single writer thread. That thread opens or rotates the file,
 * optionally passes the message through the encrypt callback, and appends one line per record.
 * Export runs on a second single thread: it turns a LogExportTimeRange into day names, gathers
 * those days' .log files, zips them and reports through ExportCallback. setup must supply rootDir
 * first; until then writes are dropped and exports fail.
 */
package com.dradeza.core.logwriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 简单日志写入工具。
 */
public final class LogWriter {

    /**
     * 日志导出结果回调。
     */
    public interface ExportCallback {
        /**
         * 导出日志成功回调方法。
         * @param zipPath 导出的日志文件路径。如: &lt;rootDir&gt;/LogWriter/log_zip/2024-09-07.zip 或 &lt;rootDir&gt;/LogWriter/log_zip/2023-08-07_to_2023-09-08.zip
         */
        void onSuccess(String zipPath);

        /**
         * 导出日志失败回调方法。
         * @param cause 导出失败的原因。
         */
        void onError(String cause);
    }

    /**
     * Receives the mode and raw message of each record before it is written. A null return or any
     * thrown error makes writeToFile fall back to the plain message.
     */
    public interface EncryptCallback {

        /**
         * 加密日志回调。
         */
        String onEncrypt(String mode, String logMessage);

    }

    /**
     * Also names the LogWriter folder under rootDir that holds the day folders and the zip folder.
     */
    public static final String TAG = "LogWriter";

    public final static String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Hour file names include the day, so in openLogFile a change of hour string also covers a
     * change of day.
     */
    public final static String HOUR_PATTERN = "yyyy-MM-dd_HH";

    /**
     * Used both for the file output stream buffer and for the copy buffer when zipping.
     */
    public static final int BUFFER_SIZE = 32 * 1024;

    // 日志导出目录
    public static final String ZIP_DIR_NAME = "log_zip";


    /**
     * 日志根目录。
     */
    public volatile File rootDir;

    /**
     * When true, each record is also echoed to logcat via LogUtils, which still requires
     * LogUtils.printLog to be on.
     */
    public boolean debugEnabled;

    /**
     * 数据安全相关的加密回调。
     */
    public volatile EncryptCallback encryptCallback;

    /**
     * 异步写日志线程池。
     */
    public final ExecutorService writeExecutor = Executors.newSingleThreadExecutor((r) -> newWriteThread(r));

    /**
     * 异步导出日志线程池。
     */
    public final ExecutorService exportExecutor = Executors.newSingleThreadExecutor((r) -> newExportThread(r));

    /**
     * Hour string of the file outputStream points at. openLogFile compares it with the current
     * hour to decide when to rotate.
     */
    public String currentHour;
    /**
     * Null means no file is open; the next write opens one.
     */
    public BufferedOutputStream outputStream;


    /**
     * SimpleDateFormat instances hold mutable state, so formatDay, formatHour and formatTime each
     * lock on the instance they use.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_PATTERN, Locale.US);

    public final SimpleDateFormat hourFormat = new SimpleDateFormat(HOUR_PATTERN, Locale.US);

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    public static final Object LOCK = new Object();

    public static volatile LogWriter instance = null;

    /**
     * Double-checked lazy creation: the volatile field lets the unlocked first check see a fully
     * built instance, and the second check under LOCK stops two threads from both creating one.
     */
    public static LogWriter getInstance() {
        if(instance == null){
            synchronized (LOCK){
                if(instance == null){
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }


    /**
     * 设置日志根目录。需要在最开始调用。
     * @param rootDir 日志根目录。
     */
    public void setup(@Nullable File rootDir, boolean debugEnabled) {
        // Only stores the values; the folders are created on the first write.
        this.rootDir = rootDir;
        this.debugEnabled = debugEnabled;
    }

    /**
     * 设置日志写入加密回调。
     */
    public void setEncryptCallback(EncryptCallback encryptCallback) {
        this.encryptCallback = encryptCallback;
    }


    /**
     * 写入日志项。这里默认日志根目录下有一个 LogWriter 文件夹，不存在会帮助创建。
     * @param logMessage 要打印的日志的信息。
     */
    public void print(String logMessage) {
        log("Print", logMessage);
    }


    public void log(String mode, String logMessage) {
        if (logMessage == null) {
            // A null message becomes empty, which writeToFile then skips, so null messages never
            // reach the file.
            logMessage = "";
        }

        // The timestamp is taken here on the caller's thread, so the written time reflects when
        // log was called even if the queue is busy. A null mode is written as Print.
        final LogRecord record = new LogRecord(System.currentTimeMillis(), mode == null ? "Print" : mode, logMessage);
        executeWrite(() -> this.handleRecord(record));
    }

    /**
     * 写入异常堆栈信息。这里默认日志根目录下有一个 LogWriter 文件夹，不存在会帮助创建。
     * @param throwable 要打印的日志的异常消息。
     */
    public void logException(Throwable throwable) {
        log("Exception", stackTraceToString(throwable));
    }

    public void logWarning(String throwable) {
        log("Warning", throwable);
    }


    public final void handleRecord(LogRecord record) {
        try {
            if (debugEnabled) {
                // The title has no %s, so LogUtils logs the record text with this title as the
                // tag.
                LogUtils.debugFormat("LogWriter --> ", record.toString());
            }
            writeToFile(record);
        } catch (IOException e) {
            // Closing drops the stream, so the next record makes openLogFile open the file again
            // instead of reusing the failed stream.
            closeStream();
        }
    }


    /**
     * 导出当天的日志，压缩至一个文件后回调。
     * @param callback 导出结果回调，错误信息会在回调中提示。
     */
    public void exportAll(@Nullable ExportCallback callback) {
        // An empty range makes listDatesInRange pick today only.
        export(LogExportTimeRange.builder().build(), callback);
    }

    /**
     * 导出指定日志文件路径下的日志文件。这个时间区间只能精确到天（日志是按天时间打包的）
     * @param timeRange 导出的日志时间区间。若遇到异常会在回调中提示。 注意可以使用 LogExportTimeRange.builder().build() 创建出startDate, endDate 均为null 的请求参数。
     * @param callback 导出结果回调，错误信息会在回调中提示。
     */
    public void export(@Nullable LogExportTimeRange timeRange, @Nullable ExportCallback callback) {
        executeExport(() -> doExport(callback, timeRange));
    }

    /**
     * 异步把缓冲区内容刷新到日志文件。
     */
    public void flush() {
        // Queued behind earlier records, so the flush runs after they are written. writeToFile
        // already flushes after each line.
        executeWrite(() -> this.flushStream());
    }

    public static final class LogRecord {

        public final long timestamp;
        public final String mode;
        public final String message;


        private LogRecord(long timestamp, String mode, String message) {
            this.timestamp = timestamp;
            this.mode = mode;
            this.message = message;
        }

        @NonNull
        @Override
        public String toString() {
            return "LogRecord{" +
                    "eventTimeMillis=" + timestamp +
                    ", mode='" + mode + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }

    }

    public final void flushStream() {
        if (outputStream != null) {
            try {
                outputStream.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public final void closeStream() {
        if (outputStream != null) {
            try {
                // Flushing first keeps buffered bytes even if close then throws; the field is
                // cleared in finally whatever happens.
                outputStream.flush();
            } catch (IOException ignored) {
            }
            try {
                outputStream.close();
            } catch (IOException ignored) {
            } finally {
                outputStream = null;
            }
        }
    }

    public final void executeWrite(Runnable task) {
        try {
            // After shutdown the executor rejects tasks, and those tasks are dropped without any
            // error reaching the caller.
            writeExecutor.execute(task);
        } catch (RejectedExecutionException ignored) {
            // 关闭后直接丢弃任务
        }
    }

    public final void executeExport(Runnable task) {
        try {
            exportExecutor.execute(task);
        } catch (RejectedExecutionException ignored) {
            // 关闭后直接丢弃任务
        }
    }

    public final void doExport(@Nullable ExportCallback callback, @Nullable LogExportTimeRange timeRange) {
        // rootDir is read once into a local, so a concurrent setup cannot change it partway
        // through the export.
        final File root = rootDir;
        if (root == null) {
            notifyError(callback, "Log root directory is null");
            return;
        }

        final File logRoot = new File(root, TAG);

        // Example: 2024-09-05 to 2024-09-07 gives three day names, each also the name of a folder
        // under logRoot.
        final List<String> allowDates = listDatesInRange(timeRange);

        if (allowDates.isEmpty()) {
            notifyError(callback, "No valid date found to export");
            return;
        }

        // 直接只选指定日期指定的文件
        final List<File> logFiles = collectLogFiles(logRoot, allowDates);
        if (logFiles.isEmpty()) {
            notifyError(callback, "No log files found in selected date range");
            return;
        }

        final File exportDir = new File(logRoot, ZIP_DIR_NAME);
        if (!exportDir.exists()) {
            if (!exportDir.mkdirs()) {
                notifyError(callback, "Failed to create zip directory: " + exportDir.getAbsolutePath());
                return;
            }
        }

        // Example: the single day 2024-09-07 gives 2024-09-07.zip, and the range above gives
        // 2024-09-05_to_2024-09-07.zip. The same range reuses the same name, which is why an older
        // zip is deleted first.
        final String zipName = zipFileName(allowDates);
        final File zipFile = new File(exportDir, zipName);

        if (zipFile.exists() && zipFile.isFile()) {
            if (!zipFile.delete()) {
                notifyError(callback, "Failed to delete old zip: " + zipFile.getAbsolutePath());
                return;
            }
        }

        try {
            // On IOException the exception message is reported instead. The callback runs on the
            // export thread in both cases.
            zipFiles(logFiles, zipFile);
            notifySuccess(callback, zipFile.getAbsolutePath());
        } catch (IOException e) {
            notifyError(callback, "Export logs failed: " + e.getMessage());
        }
    }


    public final List<File> collectLogFiles(File logRoot, List<String> dateDirNames) {
        final List<File> logs = new ArrayList<>();

        for (String dirName : dateDirNames) {
            final File dayDir = new File(logRoot, dirName);
            // Days with no folder are skipped, so a range only partly covered by logs still
            // exports the days that have them.
            if (!dayDir.exists() || !dayDir.isDirectory()) {
                continue;
            }

            // listFiles returns null on an I/O error or when the path is not a folder; such days
            // are skipped.
            final File[] children = dayDir.listFiles((dir, name) -> isLogFile(dir, name));
            if (children == null) {
                continue;
            }

            for (File f : children) {
                if (f != null && f.isFile()) {
                    logs.add(f);
                }
            }
        }

        return logs;
    }

    /**
     * 获取需要导出压缩的日期列表（按天）。
     */
    public final List<String> listDatesInRange(@Nullable LogExportTimeRange req) {
        // A null request is treated like an empty one, which gives today.
        if(req == null){
            req = LogExportTimeRange.builder().build();
        }

        final Date start = parseDate(req.getStartDate());
        // Unparseable text counts as missing, the same as null.
        final Date end = parseDate(req.getEndDate());

        // 两个日期都不填，仅导出当天日志
        if(start == null && end == null){
            return Collections.singletonList(formatDay(new Date()));
        }

        // With one end missing the other is used for both, giving a single day: start 2024-09-07
        // with end null yields [2024-09-07].
        final Date s = start == null ? end : start;
        final Date e = end == null ? start : end;

        if(s == null || e == null){
            return Collections.emptyList();
        }

        // Reversed ends are swapped, so 2024-09-09 to 2024-09-07 still lists the 07th, 08th and
        // 09th.
        final Date from = s.after(e) ? e : s;
        final Date to = s.after(e) ? s : e;

        final List<String> dates = new ArrayList<>();
        final Calendar cal = Calendar.getInstance();
        cal.setTime(from);

        // Both dates are midnight in the default time zone, so stepping by one calendar day and
        // stopping once past to includes the end day.
        while (!cal.getTime().after(to)) {
            dates.add(formatDay(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public final Date parseDate(@Nullable String yyyyMMdd) {
        if(yyyyMMdd == null || yyyyMMdd.trim().isEmpty()){
            return null;
        }


        // A new formatter per call shares no state with other threads. setLenient(false) rejects
        // values like 2024-02-30 instead of rolling them into March.
        final SimpleDateFormat sdf = new SimpleDateFormat(DAY_PATTERN, Locale.US);
        sdf.setLenient(false);
        try {
            return sdf.parse(yyyyMMdd);
        }catch (ParseException e){
            return null;
        }
    }

    /**
     * yyyy-MM-dd --> yyyy-MM-dd.zip
     * 多天 --> 首日_to_末日.zip
     */
    public final String zipFileName(List<String> dates) {
        // Callers must pass a non-empty list; doExport returns before this when no dates were
        // found.
        if (dates.size() == 1) {
            return dates.get(0) + ".zip";
        }
        return dates.get(0) + "_to_" + dates.get(dates.size() - 1) + ".zip";
    }

    public final void notifySuccess(@Nullable ExportCallback cb, String path) {
        if (cb != null) {
            cb.onSuccess(path);
        }
    }

    public final void notifyError(@Nullable ExportCallback cb, String reason) {
        if (cb != null) {
            cb.onError(reason);
        }
    }

    public static Thread newWriteThread(Runnable r) {
        Thread t = new Thread(r, "command-core-log-writer");
        // Daemon threads do not keep the JVM alive on their own.
        t.setDaemon(true);
        return t;
    }

    public static Thread newExportThread(Runnable r) {
        Thread t = new Thread(r, "command-core-log-exporter");
        t.setDaemon(true);
        return t;
    }

    public final String formatHour(Date date) {
        synchronized (hourFormat) {
            return hourFormat.format(date);
        }
    }

    public final String formatDay(Date date) {
        synchronized (dayFormat) {
            return dayFormat.format(date);
        }
    }

    public final String formatTime(long timeMillis) {
        synchronized (timeFormat) {
            return timeFormat.format(new Date(timeMillis));
        }
    }

    /**
     * Joining lines keeps one record per file line, which the [time]:[mode]: layout relies on.
     * Null becomes empty.
     */
    public static String sanitize(@Nullable String text) {
        if (text == null) {
            return "";
        }
        // 避免多行影响日志格式
        return text.replace('\r', ' ').replace('\n', ' ');
    }


    /**
     * 打开输出流，必要时新建，必要时轮转。
     */
    public final void openLogFile() throws IOException {
        // With no root the method returns without touching the stream.
        final File root = rootDir;
        if (root == null) {
            return;
        }

        final Date now = new Date();
        final String day = formatDay(now);
        // Day and hour come from the same Date, so they cannot disagree at midnight. The file is
        // chosen by the write time, not by the record's timestamp.
        final String hour = formatHour(now);

        // 若无流或小时变化则轮转
        if (outputStream == null || !hour.equals(currentHour)) {
            // currentHour is set before the folders are made, so a failed mkdirs leaves
            // outputStream null and the next write tries again.
            closeStream();
            currentHour = hour;

            final File logDir = new File(root, TAG);
            if (!logDir.exists() && !logDir.mkdirs()) {
                // 无法创建目录，尝试禁用输出
                outputStream = null;
                return;
            }

            final File dayDir = new File(logDir, day);
            if (!dayDir.exists() && !dayDir.mkdirs()) {
                // 无法创建天目录，尝试禁用输出
                outputStream = null;
                return;
            }

            final File logFile = new File(dayDir, hour + ".log");
            // Append mode keeps earlier lines when the same hour's file is opened again after an
            // error or a restart.
            outputStream = new BufferedOutputStream(new FileOutputStream(logFile, true), BUFFER_SIZE);
        }
    }

    public static boolean isLogFile(File dir, String name) {
        // Selects files by the .log suffix alone, e.g. 2024-09-07_10.log.
        return name.endsWith(".log");
    }

    public void shutdown() {
        // 先提交刷新与关闭流的任务，保证尽量落盘
        executeWrite(this::closeStream);
        // closeStream was queued just before, so it runs after all earlier writes. shutdown lets
        // queued tasks finish but accepts no new ones.
        writeExecutor.shutdown();
        exportExecutor.shutdown();
        try {
            // 最多等待一段时间把任务做完
            if (!writeExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                // Each executor gets up to five seconds, so this call can block for about ten
                // seconds in total. shutdownNow interrupts whatever is still running.
                writeExecutor.shutdownNow();
            }
            if (!exportExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                exportExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            writeExecutor.shutdownNow();
            exportExecutor.shutdownNow();
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public final void writeToFile(LogRecord record) throws IOException {
        // Empty messages are skipped before any file is opened.
        if(record == null || record.message == null || record.message.isEmpty()){
            return;
        }

        openLogFile();
        final BufferedOutputStream out = outputStream;
        if (out == null) {
            // 写入失败不影响主流程
            return;
        }
        // Sanitizing after encryption also flattens line breaks in the encrypted text. Example
        // output line: [10:15:02.123]:[Print]: hello.
        final String safeMsg = sanitize(encrypt(record.mode, record.message));
        final String line = String.format(Locale.US, "[%s]:[%s]: %s",
                formatTime(record.timestamp), record.mode, safeMsg);

        out.write(line.getBytes(StandardCharsets.UTF_8));
        out.write('\n');
        // Flushing each line hands it to the file at once, so the buffer only gathers the pieces
        // of a single line.
        out.flush();
    }

    public final String encrypt(String mode, String logMessage){
        // Read once into a local, so a concurrent setEncryptCallback cannot swap it between the
        // null check and the call.
        final EncryptCallback callback = encryptCallback;
        if(callback == null){
            return logMessage;
        }

        try {
            final String  encrypted = callback.onEncrypt(mode, logMessage);
            // A null result or any thrown error falls back to the plain message, so a failing
            // callback never stops the write.
            return encrypted == null ? logMessage : encrypted;
        }catch (Throwable t){
            return logMessage;
        }
    }

    public final String stackTraceToString(Throwable throwable) {

        if(throwable == null){
            return "null";
        }

        try {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            StringBuilder stackBuilder = new StringBuilder();
            String msg = throwable.getLocalizedMessage();
            // Produces a layout like java.io.IOException: msg, followed by one tab-indented
            // method(File:line) row per frame. Causes and suppressed exceptions are not included.
            stackBuilder.append(throwable.getClass().getName()).append(": ").append(msg).append('\n');
            for (StackTraceElement element : stackTraceElements) {
                stackBuilder.append('\t').append(element.getMethodName())
                        .append('(').append(element.getFileName()).append(':').append(element.getLineNumber()).append(')')
                        .append('\n');
            }
            return stackBuilder.toString();
        } catch(Exception e) {
            e.printStackTrace();
            return "exception read error";
        }
    }

    public final void zipFiles(List<File> files, File outZip) throws IOException {
        final int bufSize = BUFFER_SIZE;
        // One buffer is reused for every file copied into the zip.
        final byte[] buffer = new byte[bufSize];

        try (ZipOutputStream zos = new ZipOutputStream(
                new BufferedOutputStream(new FileOutputStream(outZip)))) {

            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }

                // entry 名称用 yyyy-MM-dd/文件名
                final File dayDir = file.getParentFile();
                final String dayName = dayDir == null ? "unknown_day" : dayDir.getName();
                // Entry names keep the day folder, e.g. 2024-09-07/2024-09-07_10.log, so files of
                // different days stay apart inside the archive.
                final String entryName = dayName + "/" + file.getName();

                final ZipEntry entry = new ZipEntry(entryName);
                zos.putNextEntry(entry);

                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // closeEntry runs even when a read fails; the read error still propagates out
                    // of zipFiles.
                    zos.closeEntry();
                }
            }

            zos.flush();
        }
    }
}
