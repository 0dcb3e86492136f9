/*
 * Appends text lines to one file in two stages: writeLine puts each line on a bounded queue, and
 * queued lines are drained into a BufferedWriter in batches. The buffer is pushed to disk every
 * flushInterval lines, or on flush and close. A single reentrant lock serialises draining and
 * flushing, and once closed the writer rejects further lines.
 */
package com.sydalix.sagame.crash;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 日志写入器 - 封装缓冲写入逻辑
 *
 * 功能：
 * 1. 批量写入
 * 2. 自动刷新策略
 * 3. 资源管理
 */
public class LogWriter implements Closeable {

    private final BufferedWriter writer;
    private final File logFile;
    private final LogConfig config;
    private final BlockingQueue<String> writeQueue;
    private final AtomicInteger lineCounter;
    private final AtomicBoolean closed;
    private final ReentrantLock writeLock;

    /**
     * 构造函数
     */
    public LogWriter(File logFile, LogConfig config) throws IOException {
        this.logFile = logFile;
        this.config = config;
        // Opens the file in append mode, so existing content is kept; getBufferSize must be
        // positive or BufferedWriter throws.
        this.writer = new BufferedWriter(new FileWriter(logFile, true), config.getBufferSize());
        // Queue capacity equals the batch size, which must be at least 1 or LinkedBlockingQueue
        // throws.
        this.writeQueue = new LinkedBlockingQueue<>(config.getBatchSize());
        this.lineCounter = new AtomicInteger(0);
        this.closed = new AtomicBoolean(false);
        this.writeLock = new ReentrantLock();
    }

    /**
     * 写入一行日志
     */
    public void writeLine(String line) throws IOException {
        if (closed.get()) {
            throw new IOException("LogWriter is closed");
        }

        // 尝试加入批量队列
        while (!writeQueue.offer(line)) {
            // 队列满时立即刷新
            flushBatch();
        }

        // 达到批量大小时自动刷新
        if (writeQueue.size() >= config.getBatchSize()) {
            // E.g. with a batch size of 50, the 50th queued line moves all 50 lines into the
            // buffer, which is not yet written to the file.
            flushBatch();
        }

        // 定期刷新
        if (lineCounter.incrementAndGet() % config.getFlushInterval() == 0) {
            flush();
        }
    }

    /**
     * 批量写入日志
     */
    private void flushBatch() throws IOException {
        // Returns early, without taking the lock, when nothing is queued.
        if (writeQueue.isEmpty()) {
            return;
        }

        writeLock.lock();
        try {
            List<String> batch = new ArrayList<>(writeQueue.size());
            // drainTo empties the whole queue at once, including lines added after the list size
            // was read.
            writeQueue.drainTo(batch);

            for (String line : batch) {
                writer.write(line);
                writer.newLine();
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 强制刷新缓冲区
     */
    public void flush() throws IOException {
        // Because the lock is reentrant, flushBatch can take it again inside this call.
        writeLock.lock();
        try {
            // 先刷新批量队列
            flushBatch();
            // 再刷新缓冲区
            writer.flush();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 关闭并释放资源
     */
    @Override
    public void close() throws IOException {
        // compareAndSet lets only the first close do the work; later calls return at once.
        if (closed.compareAndSet(false, true)) {
            writeLock.lock();
            try {
                try {
                    flushBatch();
                    writer.flush();
                } finally {
                    // Closing in finally releases the file handle even if the last drain or flush
                    // throws.
                    writer.close();
                }
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * 获取当前文件大小（字节）
     */
    public long getFileSize() {
        // Gives the length on disk only; queued lines and text still in the buffer are not
        // counted.
        return logFile.length();
    }
}
