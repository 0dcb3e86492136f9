/*
 * Keeps an in-memory index of the log files in one directory under the app's private files area,
 * so the total size and file list can be read without walking the disk each time. The constructor
 * creates the directory and fills the index from a filtered listing. Later changes reach the index
 * only through deleteFile and updateCache, which adjust a running byte total by the difference
 * from the recorded size. Path builders hand out File objects for the runtime log, crash reports,
 * backups and a startup flag, and a read-write lock guards list reads against deletion.
 */
package com.sydalix.sagame.crash;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 日志存储管理器
 *
 * 功能：
 * 1. 并发控制 - 读写锁
 * 2. 文件缓存机制 - 减少 I/O 操作
 * 3. 大小计算 - 增量更新
 */
@Keep
public class LogStorage {

    private static final String TAG = "LogStorage";

    // 核心依赖
    private final Context context;
    private final LogConfig config;
    /**
     * Resolved once from the configured name under Context.getFilesDir(); every path this class
     * hands out lives directly inside it.
     */
    private final File logDirectory;

    // 文件缓存（文件路径 -> 文件元数据）
    private final ConcurrentHashMap<String, FileMetadata> fileCache;

    // 缓存的总大小（避免频繁遍历文件）
    private final AtomicLong cachedTotalSize;

    // 读写锁
    private final ReentrantReadWriteLock rwLock;

    /**
     * 构造函数
     */
    public LogStorage(Context context, LogConfig config) {
        this.context = context;
        this.config = config;
        this.logDirectory = new File(context.getFilesDir(), config.getLogDirectory());
        this.fileCache = new ConcurrentHashMap<>();
        this.cachedTotalSize = new AtomicLong(0);
        this.rwLock = new ReentrantReadWriteLock();

        // The directory must exist before scanning; if mkdirs failed, listFiles returns null and
        // the scan leaves the cache empty.
        initDirectory();
        scanAndCacheFiles();
    }

    /**
     * 初始化日志目录
     */
    private void initDirectory() {
        if (!logDirectory.exists()) {
            if (!logDirectory.mkdirs()) {
                Log.e(TAG, "Failed to create log directory");
            }
        }
    }

    /**
     * 判断是否为日志文件
     */
    private boolean isLogFile(String fileName) {
        // Three name shapes count as logs: runtime_<id>.log.bak backups, <crash
        // prefix><anything>.txt crash reports, and the exact configured runtime log name.
        return (fileName.startsWith("runtime_") && fileName.endsWith(".log.bak"))
                || (fileName.startsWith(config.getCrashLogPrefix()) && fileName.endsWith(".txt"))
                || fileName.equals(config.getRuntimeLogName());
    }

    /**
     * 扫描目录并缓存文件信息
     */
    private void scanAndCacheFiles() {
        // The filter keeps only regular files whose names pass isLogFile, so subdirectories are
        // skipped.
        File[] files = logDirectory.listFiles(file -> {
            if (!file.isFile()) return false;
            String name = file.getName();
            return isLogFile(name);
        });

        // listFiles returns null when the directory is missing or unreadable; the cache then stays
        // empty and the total stays at zero.
        if (files == null) return;

        long totalSize = 0;
        for (File file : files) {
            FileMetadata metadata = new FileMetadata(file);
            fileCache.put(file.getAbsolutePath(), metadata);
            totalSize += metadata.size;
        }

        // Set once after the loop; e.g. files of 1 MB, 2 MB and 512 KB give 3670016 bytes, logged
        // as 3.50 MB.
        cachedTotalSize.set(totalSize);
        Log.d(TAG, String.format("Scanned %d log files, total size: %.2f MB",
                files.length, totalSize / (1024.0 * 1024.0)));
    }

    /**
     * 创建备份文件
     */
    public File createBackupFile(String sessionId) {
        rwLock.writeLock().lock();
        try {
            // Only builds the path runtime_<sessionId>.log.bak; nothing is written to disk or
            // added to the cache, so the file counts toward the total only after updateCache is
            // called on it.
            String fileName = "runtime_" + sessionId + ".log.bak";
            return new File(logDirectory, fileName);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 删除文件并更新缓存
     */
    public boolean deleteFile(File file) {
        rwLock.writeLock().lock();
        try {
            // The cache and total change only when the disk delete succeeds, and the amount
            // subtracted is the size recorded at caching time, not the file's current length.
            if (file.delete()) {
                FileMetadata metadata = fileCache.remove(file.getAbsolutePath());
                // A file that was never cached is still deleted but leaves the total untouched.
                if (metadata != null) {
                    cachedTotalSize.addAndGet(-metadata.size);
                }
                return true;
            }
            return false;
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * 获取所有日志文件（可按修改时间排序）
     */
    public List<File> getAllLogFiles(boolean sortByModified) {
        rwLock.readLock().lock();
        try {
            // Builds a fresh list, so callers can change it without touching the cache.
            List<File> result = new ArrayList<>(fileCache.size());
            for (FileMetadata metadata : fileCache.values()) {
                result.add(metadata.file);
            }

            if (sortByModified) {
                // Sorts oldest first; the comparator reads lastModified from disk on each
                // comparison rather than using the cached value, and a file that no longer exists
                // reads as 0 and sorts first.
                result.sort(Comparator.comparingLong(File::lastModified));
            }

            return result;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取崩溃文件
     */
    public File getCrashFile(String timestamp) {
        // Crash report path <prefix><timestamp>.txt; like the backup path, it is not in the cache
        // until updateCache runs on it.
        return new File(logDirectory, config.getCrashLogPrefix() + timestamp + ".txt");
    }

    /**
     * 获取当前日志文件
     */
    public File getCurrentLogFile() {
        rwLock.readLock().lock();
        try {
            // Always the configured runtime log name inside the log directory; the file may not
            // exist yet.
            return new File(logDirectory, config.getRuntimeLogName());
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 获取启动标记文件
     */
    public File getStartupFlagFile() {
        return new File(logDirectory, config.getStartupFlag());
    }

    /**
     * 获取总大小
     */
    public long getTotalSize() {
        // Reads the running total without locking; it reflects only changes reported through
        // deleteFile and updateCache, not bytes written to files since then.
        return cachedTotalSize.get();
    }

    /**
     * 更新缓存（文件变更时调用）
     */
    public void updateCache(File file) {
        String path = file.getAbsolutePath();
        // A vanished file is dropped from the cache and its recorded size subtracted; if it was
        // never cached, nothing changes.
        if (!file.exists()) {
            FileMetadata metadata = fileCache.remove(path);
            if (metadata != null) {
                cachedTotalSize.addAndGet(-metadata.size);
                Log.d(TAG, "Removed from cache: " + file.getName());
            }
        } else {
            FileMetadata metadata = new FileMetadata(file);
            // put returns the previous entry, so only the difference is added; e.g. an entry
            // recorded at 1000 bytes that now measures 1500 adds 500, while a new file adds its
            // full length. Any path passed here is cached, whether or not it matches isLogFile.
            FileMetadata old = fileCache.put(path, metadata);
            if (old != null) {
                cachedTotalSize.addAndGet(metadata.size - old.size);
            } else {
                cachedTotalSize.addAndGet(metadata.size);
            }
        }
    }

    /**
     * 文件元数据
     */
    public static class FileMetadata {
        final File file;
        final long size;
        final long lastModified;

        /**
         * Snapshot taken at construction: length and modification time are read once and never
         * refreshed, and File.length gives 0 for a file that does not exist.
         */
        public FileMetadata(File file) {
            this.file = file;
            this.size = file.length();
            this.lastModified = file.lastModified();
        }
    }
}
