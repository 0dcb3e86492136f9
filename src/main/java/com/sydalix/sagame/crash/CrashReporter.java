/*
 * Writes crash information into per-day crash files supplied by LogStorage and keeps a startup
 * flag file that links one run to the next. On a live crash, handleCrash sets the flag and flushes
 * LogManager. It then appends a report with device data, up to the last 1 MB of the runtime log,
 * and the stack trace. When checkAndRecoverUnrecordedCrash finds the flag at startup, it instead
 * appends the tail of a logcat dump and deletes the flag; clearStartupFlag removes the flag
 * otherwise. Each file written is then passed to storage.updateCache.
 */
package com.sydalix.sagame.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃上报器
 * 负责捕获崩溃信息、写入崩溃文件、恢复未记录的崩溃
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    /**
     * 1,048,576 bytes, the cap on how much runtime log one crash report copies.
     */
    private static final long MAX_RUNTIME_LOG_COPY = 1024L * 1024L;

    private final Context context;
    private final LogManager logManager;
    private final LogStorage storage;

    public CrashReporter(Context context, LogManager logManager, LogStorage storage) {
        this.context = context;
        this.logManager = logManager;
        this.storage = storage;
    }

    /**
     * 处理崩溃
     * @param thread 发生崩溃的线程
     * @param ex 异常
     */
    public void handleCrash(Thread thread, Throwable ex) {
        try {
            // The flag is created first, so even if writing the report fails, the next
            // checkAndRecoverUnrecordedCrash still sees it and dumps logcat.
            createStartupFlag();
            // Runs before saveCrashReport, which copies the runtime log file; reversing the order
            // would copy the log as it stood before this flush.
            logManager.flush();
            saveCrashReport(thread, ex);
        } catch (Exception e) {
            Log.e(TAG, "Failed to handle crash", e);
        }
    }

    /**
     * 检测并恢复未记录的崩溃
     */
    public void checkAndRecoverUnrecordedCrash() {
        File flagFile = storage.getStartupFlagFile();
        if (!flagFile.exists()) {
            return;
        }

        try {
            Log.i(TAG, "Recovering unrecorded crash from logcat...");
            captureLastLogcatBeforeCrash();
            // Runs once the capture returns; captureLastLogcatBeforeCrash catches its own errors,
            // so a failed dump still clears the flag.
            flagFile.delete();
        } catch (Exception e) {
            Log.e(TAG, "Error recovering unrecorded crash", e);
        }
    }

    /**
     * 清除启动标志
     */
    public void clearStartupFlag() {
        try {
            File flagFile = storage.getStartupFlagFile();
            if (flagFile.exists()) {
                flagFile.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error clearing startup flag", e);
        }
    }

    /**
     * 创建启动标志
     */
    public void createStartupFlag() {
        try {
            File flagFile = storage.getStartupFlagFile();
            if (!flagFile.exists()) {
                flagFile.createNewFile();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error creating startup flag", e);
        }
    }

    /**
     * 保存崩溃报告到文件
     */
    private void saveCrashReport(Thread thread, Throwable ex) {
        try {
            // Both formats use the default locale; the date part selects the file, so every crash
            // on the same day is appended to one file.
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date());
            String fileDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date());

            File crashFile = storage.getCrashFile(fileDate);

            // FileWriter opens in append mode, so earlier reports in the day's file are kept.
            try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile, true))) {
                writer.println("\n========== CRASH REPORT ==========");
                writer.println("Time: " + timestamp);
                writer.println("Thread: " + thread.getName());
                writer.println("App: " + getVersion());
                writer.println("Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
                writer.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL);
                writer.println("===================================");

                writer.println("\n===== Runtime Log =====");
                copyRuntimeLog(writer);

                // A null Throwable still yields the header and runtime log, just without the
                // exception sections.
                if (ex != null) {
                    writer.println("\n===== Exception =====");
                    writer.println(ex.getClass().getName() + ": " + ex.getMessage());
                    writer.println("\nStack Trace:");
                    ex.printStackTrace(writer);

                    Throwable cause = ex.getCause();
                    // Only the direct cause gets its own section here; printStackTrace on ex
                    // already prints the whole cause chain.
                    if (cause != null) {
                        writer.println("\n===== Caused by =====");
                        cause.printStackTrace(writer);
                    }
                }

                writer.println("\n===== END REPORT =====");
                writer.flush();
            }

            // Called only after try-with-resources has closed the writer, so the cache sees the
            // finished file.
            storage.updateCache(crashFile);
        } catch (Exception e) {
            Log.e(TAG, "Error writing crash file", e);
        }
    }

    /**
     * 复制运行时日志（最多最后 1MB）
     */
    private void copyRuntimeLog(PrintWriter writer) {
        File runtimeLog = storage.getCurrentLogFile();
        if (runtimeLog == null || !runtimeLog.exists()) {
            writer.println("(No runtime log available)");
            return;
        }

        long fileSize = runtimeLog.length();

        try (FileInputStream fis = new FileInputStream(runtimeLog)) {
            // Example: a 3,145,728-byte log skips 2,097,152 bytes and notes "showing last 1MB of
            // 3072KB".
            if (fileSize > MAX_RUNTIME_LOG_COPY) {
                long skipped = 0;
                long targetSkip = fileSize - MAX_RUNTIME_LOG_COPY;
                while (skipped < targetSkip) {
                    // skip may move fewer bytes than asked, so it loops; a zero or negative return
                    // stops early, and the copy then starts wherever the stream is.
                    long n = fis.skip(targetSkip - skipped);
                    if (n <= 0) break;
                    skipped += n;
                }
                writer.println("(Runtime log truncated, showing last 1MB of " + (fileSize / 1024) + "KB)");
                writer.println();
            }

            byte[] buffer = new byte[8192];
            int read;
            long totalRead = 0;
            // totalRead caps the output at MAX_RUNTIME_LOG_COPY even if the file grew after
            // length() was read; toWrite trims the last chunk.
            while ((read = fis.read(buffer)) > 0 && totalRead < MAX_RUNTIME_LOG_COPY) {
                int toWrite = (int) Math.min(read, MAX_RUNTIME_LOG_COPY - totalRead);
                writer.write(new String(buffer, 0, toWrite, "UTF-8"));
                totalRead += toWrite;
            }
        } catch (Exception e) {
            writer.println("(Error reading runtime log: " + e.getMessage() + ")");
        }
    }

    /**
     * 恢复未记录崩溃时的 logcat 采集
     */
    private void captureLastLogcatBeforeCrash() {
        try {
            // -d dumps the current buffers and exits, -v time adds timestamps, and -b all includes
            // every buffer.
            ProcessBuilder pb = new ProcessBuilder("logcat", "-d", "-v", "time", "-b", "all");
            Process process = pb.start();

            String fileDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            File crashFile = storage.getCrashFile(fileDate);

            // The header goes into the same day's crash file that saveCrashReport uses, after any
            // earlier reports.
            try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile, true));
                 BufferedReader reader = new BufferedReader(
                         new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                writer.println("\n========== UNRECORDED CRASH RECOVERED ==========");
                writer.println("Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
                writer.println("This crash was not recorded, recovered from logcat");
                writer.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL);
                writer.println("Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
                writer.println("============================================\n");

                writer.println("===== Logcat Buffer =====");

                String line;
                int lineCount = 0;
                // At most 1000 lines, taken from the end of the dump. Earlier lines are dropped.
                ArrayDeque<String> tail = new ArrayDeque<>();
                while ((line = reader.readLine()) != null) {
                    tail.addLast(line);
                    if (tail.size() > 1000) {
                        tail.removeFirst();
                    }
                }
                for (String kept : tail) {
                    writer.println(kept);
                    // lineCount ends at the number of lines kept, at most 1000, and only feeds the
                    // log message.
                    lineCount++;
                }

                writer.println("\n===== END UNRECORDED CRASH =====");
                writer.flush();

                Log.i(TAG, "Recovered " + lineCount + " lines of logcat for unrecorded crash");
            }

            // destroy() makes sure logcat has stopped before it is reaped.
            // waitFor then reaps the process. destroyForcibly needs API 26.
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                if (Build.VERSION.SDK_INT >= 26) {
                    process.destroyForcibly();
                }
            }

            // Runs after the process is stopped; any exception here or above is only logged.
            storage.updateCache(crashFile);
        } catch (Exception e) {
            Log.e(TAG, "Error capturing logcat for unrecorded crash", e);
        }
    }

    /**
     * 获取版本信息
     */
    private String getVersion() {
        try {
            // Example: versionName 1.0 with versionCode 5 gives "1.0 (5)"; any failure, including
            // an unknown package, gives "unknown".
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName + " (" + pi.versionCode + ")";
        } catch (Exception e) {
            return "unknown";
        }
    }
}
