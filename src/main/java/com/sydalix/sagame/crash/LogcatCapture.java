/*
 * Streams this process's own logcat output into a LogManager on a single daemon thread. start
 * launches the logcat command once, and a running flag blocks a second start. The reader loop
 * passes each line to LogManager.writeLog until the flag clears or the stream ends. stop clears
 * the flag, kills the process so the blocked read returns, and flushes the manager; shutdown also
 * stops the executor. A JVM shutdown hook destroys any live process as a last resort.
 */
package com.sydalix.sagame.crash;

import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 全局日志捕获器
 */
@Keep
public class LogcatCapture {

    private static final String TAG = "LogcatCapture";

    private final LogManager logManager;
    private final ExecutorService executor;
    private final AtomicBoolean running;
    private volatile Process logcatProcess;

    /**
     * 构造函数
     */
    public LogcatCapture(LogManager logManager) {
        this.logManager = logManager;
        // A daemon thread, so a capture blocked on readLine does not keep the process alive.
        this.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "logcat-capture");
            t.setDaemon(true);
            return t;
        });
        this.running = new AtomicBoolean(false);

        // 添加 ShutdownHook 确保进程被清理
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // Reads the volatile field, so it sees whichever logcat process is current at
            // shutdown.
            if (logcatProcess != null) {
                try {
                    logcatProcess.destroy();
                } catch (Exception e) {
                    // 忽略
                }
            }
        }, "logcat-cleanup"));
    }

    /**
     * 启动日志捕获
     */
    public void start() {
        // compareAndSet makes concurrent start calls submit at most one capture task.
        if (running.compareAndSet(false, true)) {
            executor.submit(this::captureLogcat);
            Log.i(TAG, "Logcat capture started");
        } else {
            Log.w(TAG, "Logcat capture already running");
        }
    }

    /**
     * 停止日志捕获
     */
    public void stop() {
        // Destroying the process ends its output stream, which unblocks readLine in the capture
        // thread.
        if (running.compareAndSet(true, false)) {
            destroyProcess();
            logManager.flush();
            Log.i(TAG, "Logcat capture stopped");
        }
    }

    /**
     * 主捕获循环（使用 try-with-resources）
     */
    private void captureLogcat() {
        try {
            // The --pid filter limits output to this app's process; -v time adds timestamps and -b
            // all reads every log buffer.
            String pid = String.valueOf(android.os.Process.myPid());

            // 构建命令
            ProcessBuilder pb = new ProcessBuilder(
                    "logcat",
                    "--pid=" + pid,
                    "-v", "time",
                    "-b", "all"
            );
            logcatProcess = pb.start();

            if (logcatProcess == null) {
                Log.e(TAG, "Failed to start logcat process");
                running.set(false);
                return;
            }

            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(logcatProcess.getInputStream(), "UTF-8"), 8192)) {

                String line;
                // running is checked before each read, but a read that is already blocked returns
                // only when a line arrives or the stream closes.
                while (running.get() && (line = reader.readLine()) != null) {
                    logManager.writeLog(line);
                }
                // Reaching end of stream also resets running so start() can launch a new capture.
                running.set(false);
            }

        } catch (Exception e) {
            // Any failure, such as the command failing to start, clears running so start can try
            // again.
            Log.e(TAG, "Error in logcat capture", e);
            running.set(false);
        } finally {
            // Runs on every exit path; if stop has already cleared the field, this does nothing.
            destroyProcess();
        }
    }

    /**
     * 销毁进程的统一方法
     */
    private void destroyProcess() {
        if (logcatProcess != null) {
            try {
                logcatProcess.destroy();

                // 等待进程结束，被中断时强制销毁
                try {
                    // Blocks until logcat has exited.
                    logcatProcess.waitFor();
                } catch (InterruptedException e) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // destroyForcibly exists only from API 26; on older versions an
                        // interrupted wait just gives up.
                        logcatProcess.destroyForcibly();
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Error destroying logcat process", e);
            } finally {
                // Cleared in finally, so a later destroyProcess call or the shutdown hook skips
                // the old process.
                logcatProcess = null;
            }
        }
    }

    /**
     * 关闭执行器
     */
    public void shutdown() {
        stop();
        executor.shutdown();
        try {
            // Gives the capture task up to 5 seconds to finish after stop before interrupting it.
            if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
