/*
 * Installs itself as the process-wide uncaught exception handler and owns the crash-logging
 * components, which init builds together from one shared LogConfig and LogStorage. A single
 * instance comes from getInstance. A config passed to getInstance takes effect only if that call
 * creates the instance, and it must be set before init, which hands it to every component. On a
 * crash, the reporter writes its report first and the previously installed handler runs
 * afterwards. destroy shuts the components down and restores that previous handler.
 */
package com.sydalix.sagame;

import android.content.Context;
import android.util.Log;

import com.sydalix.sagame.crash.CrashReporter;
import com.sydalix.sagame.crash.LogConfig;
import com.sydalix.sagame.crash.LogExporter;
import com.sydalix.sagame.crash.LogManager;
import com.sydalix.sagame.crash.LogStorage;
import com.sydalix.sagame.crash.LogcatCapture;
import com.sydalix.sagame.crash.StorageInfo;

/**
 * 崩溃处理器
 * 负责捕获未处理异常、启动 logcat 采集、处理启动检测和缓存更新
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed object.
     */
    private static volatile CrashHandler instance;

    /**
     * Volatile because startLogcatCapture and uncaughtException read it without holding initLock.
     */
    private volatile boolean isInitialized = false;
    private final Object initLock = new Object();

    /**
     * The handler that was installed before init, kept so crashes still reach it after this one
     * has logged them.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private LogManager logManager;
    private LogcatCapture logcatCapture;
    private CrashReporter crashReporter;
    private LogExporter logExporter;

    private LogConfig config;

    private CrashHandler() {
        this.config = new LogConfig.Builder().build();
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the given config only on the call that creates the singleton; later calls log a warning
     * and return the existing instance unchanged.
     */
    public static CrashHandler getInstance(LogConfig config) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                    instance.config = config;
                } else {
                    Log.w(TAG, "CrashHandler already initialized, config ignored");
                }
            }
        } else {
            Log.w(TAG, "CrashHandler already initialized, config ignored");
        }
        return instance;
    }

    /**
     * 初始化崩溃采集
     */
    public void init(Context context) {
        synchronized (initLock) {
            if (isInitialized) {
                return;
            }
            Context appContext = context.getApplicationContext();

            // Must be read before setDefaultUncaughtExceptionHandler(this), otherwise
            // defaultHandler would point back at this instance and uncaughtException would
            // recurse.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            LogStorage storage = new LogStorage(appContext, config);
            logManager = new LogManager(appContext, config, storage);
            crashReporter = new CrashReporter(appContext, logManager, storage);
            logcatCapture = new LogcatCapture(logManager);
            logExporter = new LogExporter(appContext, config, storage);

            Thread.setDefaultUncaughtExceptionHandler(this);
            // A startup flag left by an earlier run makes the reporter append a logcat dump to
            // today's crash file and remove the flag.
            crashReporter.checkAndRecoverUnrecordedCrash();
            isInitialized = true;
            Log.i(TAG, "CrashHandler initialized successfully");
        }
    }

    /**
     * 启动 logcat 采集
     */
    public void startLogcatCapture() {
        if (isInitialized && logcatCapture != null) {
            logcatCapture.start();
        } else {
            Log.w(TAG, "CrashHandler not initialized");
        }
    }

    /**
     * 停止 logcat 采集
     */
    public void stopLogcatCapture() {
        // Before init every component field is null, so this and the following accessors do
        // nothing, and getStorageInfo returns null.
        if (logcatCapture != null) {
            logcatCapture.stop();
        }
    }

    /**
     * 导出待处理崩溃文件
     */
    public void exportPendingCrashes() {
        if (logExporter != null) {
            logExporter.exportPendingCrashes();
        }
    }

    /**
     * 清除启动标志
     */
    public void clearStartupFlag() {
        if (crashReporter != null) {
            crashReporter.clearStartupFlag();
        }
    }

    /**
     * 获取存储统计信息
     */
    public StorageInfo getStorageInfo() {
        if (logManager != null) {
            return logManager.getStorageInfo();
        }
        return null;
    }

    /**
     * 销毁 CrashHandler，释放资源
     */
    public void destroy() {
        if (logcatCapture != null) {
            logcatCapture.shutdown();
        }
        if (logManager != null) {
            logManager.close();
        }
        // Removing the flag on an orderly shutdown means the next init finds no flag and skips
        // logcat recovery.
        if (crashReporter != null) {
            crashReporter.clearStartupFlag();
        }
        // Hands crashes back to the previous handler, so a later init starts over with fresh components.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        isInitialized = false;
        Log.i(TAG, "CrashHandler destroyed");
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Any failure while reporting is caught so the previous handler still receives the
            // crash.
            if (isInitialized && crashReporter != null) {
                crashReporter.handleCrash(t, e);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error handling crash", ex);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // With no previous handler the process ends itself: killProcess, then System.exit(10).
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
