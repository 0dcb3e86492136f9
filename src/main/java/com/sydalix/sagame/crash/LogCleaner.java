/*
 * Keeps the total size reported by LogStorage at or below config.getMaxTotalSize by deleting log
 * files. cleanup makes two passes over the same file list: first over non-crash logs, then over
 * crash logs only if the total is still over the limit. Both passes skip the current log file and
 * stop as soon as the running total fits. cleanupAsync runs the same work on one daemon thread,
 * and shutdown stops that thread.
 */
package com.sydalix.sagame.crash;

import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 日志清理管理器
 * 负责清理日志文件，保持存储空间在限制内
 */
public class LogCleaner {
    private static final String TAG = "LogCleaner";

    private final LogConfig config;
    private final LogStorage storage;
    /**
     * One worker means asynchronous cleanups run one at a time, in submission order; daemon
     * threads don't keep the process alive.
     */
    private final ExecutorService cleanupExecutor;

    public LogCleaner(LogConfig config, LogStorage storage) {
        this.config = config;
        this.storage = storage;
        this.cleanupExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "log-cleaner");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * 同步清理
     */
    public CleanupResult cleanup() {
        long totalSize = storage.getTotalSize();
        long maxSize = config.getMaxTotalSize();

        // A total equal to the limit counts as within it; the result then has cleaned false and
        // nothing is deleted.
        if (totalSize <= maxSize) {
            return CleanupResult.notNeeded(totalSize);
        }

        Log.i(TAG, String.format("Storage exceeded: %.2f MB / %.2f MB, cleaning up...",
                totalSize / (1024.0 * 1024), maxSize / (1024.0 * 1024)));

        // Files are tried in the order this list returns them, so that order decides which logs go
        // first.
        List<File> allFiles = storage.getAllLogFiles(true);
        int deletedCount = 0;
        long deletedSize = 0;

        File currentLogFile = storage.getCurrentLogFile();

        // 先删除普通运行日志
        for (File file : allFiles) {
            if (file.equals(currentLogFile)) {
                continue;
            }

            if (isCrashLog(file)) {
                Log.d(TAG, "Skipping crash log: " + file.getName());
                continue;
            }

            // Size is read before deleting, and only successful deletes are counted or subtracted.
            long size = file.length();
            if (storage.deleteFile(file)) {
                deletedCount++;
                deletedSize += size;
                totalSize -= size;
                Log.i(TAG, String.format("Deleted: %s (%.2f KB)", file.getName(), size / 1024.0));

                // Example: total 12 MB, limit 10 MB; deleting a 3 MB runtime log leaves 9 MB and
                // the pass stops.
                if (totalSize <= maxSize) {
                    break;
                }
            }
        }

        // 如果仍超限，删除崩溃日志
        if (totalSize > maxSize) {
            Log.w(TAG, "Still over limit, cleaning crash logs...");
            // The second pass walks the same list; files deleted in the first pass were not crash
            // logs, so none is tried twice.
            for (File file : allFiles) {
                if (file.equals(currentLogFile)) {
                    continue;
                }

                if (isCrashLog(file)) {
                    long size = file.length();
                    if (storage.deleteFile(file)) {
                        deletedCount++;
                        deletedSize += size;
                        totalSize -= size;
                        Log.w(TAG, String.format("Deleted crash log: %s (%.2f KB)",
                                file.getName(), size / 1024.0));
                        if (totalSize <= maxSize) {
                            break;
                        }
                    }
                }
            }
        }

        Log.i(TAG, String.format("Cleanup completed: deleted %d files (%.2f MB), remaining: %.2f MB",
                deletedCount, deletedSize / (1024.0 * 1024), totalSize / (1024.0 * 1024)));
        // remainingSize is the running estimate, not a new measurement, and can still exceed the
        // limit when only the current file or undeletable files remain; cleaned is true even then.
        return CleanupResult.success(deletedCount, deletedSize, totalSize);
    }

    /**
     * 异步清理
     */
    public void cleanupAsync() {
        // The task catches its own exceptions so failures are logged instead of staying unseen in
        // the discarded Future.
        cleanupExecutor.submit(() -> {
            try {
                cleanup();
            } catch (Exception e) {
                Log.e(TAG, "Cleanup failed", e);
            }
        });
    }

    /**
     * 关闭
     */
    public void shutdown() {
        // Lets a queued cleanup finish for up to 5 seconds before interrupting it; after this, the
        // executor rejects cleanupAsync submissions.
        cleanupExecutor.shutdown();
        try {
            if (!cleanupExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                cleanupExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            cleanupExecutor.shutdownNow();
        }
    }

    private boolean isCrashLog(File file) {
        // A crash-prefixed file with another extension counts as an ordinary log and is deleted in
        // the first pass.
        return file.getName().startsWith(config.getCrashLogPrefix())
                && file.getName().endsWith(".txt");
    }

    public static class CleanupResult {
        /**
         * False only from notNeeded, when no deletion pass ran.
         */
        public final boolean cleaned;
        public final int deletedCount;
        public final long deletedSize;
        public final long remainingSize;

        private CleanupResult(boolean cleaned, int deletedCount, long deletedSize, long remainingSize) {
            this.cleaned = cleaned;
            this.deletedCount = deletedCount;
            this.deletedSize = deletedSize;
            this.remainingSize = remainingSize;
        }

        public static CleanupResult notNeeded(long remainingSize) {
            return new CleanupResult(false, 0, 0, remainingSize);
        }

        public static CleanupResult success(int deletedCount, long deletedSize, long remainingSize) {
            return new CleanupResult(true, deletedCount, deletedSize, remainingSize);
        }
    }
}
