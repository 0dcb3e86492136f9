/*
 * Routes log lines to a LogWriter on storage's current log file. On every rotationCheckInterval-th
 * successful line, it asks LogRotator whether that file has reached the size limit and swaps in
 * any writer returned. The constructor wires one LogCleaner into the rotator; close() closes the
 * writer and then shuts that cleaner down. If the writer cannot be created, every later write is
 * dropped silently.
 */
package com.sydalix.sagame.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志管理器 - 统一管理日志的写入、存储、清理
 */
public class LogManager {

    private static final String TAG = "LogManager";

    private final LogConfig config;
    private final LogStorage storage;
    private final LogCleaner cleaner;
    private final LogRotator rotator;
    /**
     * volatile makes a writer replaced inside writeLog visible to close() and flush(), which do
     * not take the object lock.
     */
    private volatile LogWriter currentWriter;
    private final AtomicInteger rotationCheckCounter;

    public LogManager(Context context, LogConfig config, LogStorage storage) {
        this.config = config;
        this.storage = storage;
        this.cleaner = new LogCleaner(config, storage);
        this.rotator = new LogRotator(config, storage, cleaner);
        this.rotationCheckCounter = new AtomicInteger(0);

        try {
            this.currentWriter = new LogWriter(storage.getCurrentLogFile(), config);
        } catch (IOException e) {
            Log.e(TAG, "Failed to create log writer", e);
        }
    }

    private void checkAndRotate() {
        LogRotator.RotationResult rotationResult = rotator.rotateIfNeeded(currentWriter);
        // A recovered rotation also has success set, so its fresh writer replaces the old one. A
        // not-needed result carries no error and changes nothing.
        if (rotationResult.success && rotationResult.newWriter != null) {
            currentWriter = rotationResult.newWriter;
        } else if (rotationResult.error != null) {
            Log.e(TAG, "Rotation failed", rotationResult.error);
        }
    }

    public void close() {
        try {
            if (currentWriter != null) {
                currentWriter.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to close writer", e);
        }
        cleaner.shutdown();
    }

    public void flush() {
        try {
            if (currentWriter != null) {
                currentWriter.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to flush", e);
        }
    }

    public LogStorage getStorage() {
        return storage;
    }

    /**
     * 获取存储信息
     */
    public StorageInfo getStorageInfo() {
        long totalSize = storage.getTotalSize();
        List<File> files = storage.getAllLogFiles(false);

        return new StorageInfo(
                totalSize,
                config.getMaxTotalSize(),
                files.size()
        );
    }

    public synchronized void writeLog(String message) {
        // Null only when the constructor failed to open the log file.
        if (currentWriter == null) {
            return;
        }

        try {
            currentWriter.writeLine(message);

            // 定期检查轮转
            if (rotationCheckCounter.incrementAndGet() % config.getRotationCheckInterval() == 0) {
                checkAndRotate();
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to write log", e);
        }
    }
}
