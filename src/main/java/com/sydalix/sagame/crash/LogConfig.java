/*
 * Holds immutable settings for crash logging, built only through the nested Builder, which starts
 * from defaults and lets callers override selected values. Each numeric setter rejects zero or
 * negative input at once with IllegalArgumentException. build() then adds one cross-field check,
 * that the total size cap is not below the per-file cap, before copying every builder field into a
 * new LogConfig. Other classes read the values through the getters, for example the crash-file
 * prefix used to select files for export and the rotation check interval used by the log manager.
 */
package com.sydalix.sagame.crash;

import androidx.annotation.Keep;

/**
 * 崩溃日志配置
 */
@Keep
public class LogConfig {

    private final String logDirectory;
    private final String runtimeLogName;
    private final String crashLogPrefix;
    private final String startupFlag;
    private final long maxFileSize;
    private final long maxTotalSize;
    private final int bufferSize;
    private final int flushInterval;
    private final int batchSize;
    private final int rotationCheckInterval;
    private final boolean enableLogcat;
    private final boolean enableAutoExport;

    /**
     * Copies each builder field one by one, so a later change to the same Builder does not alter a
     * LogConfig already built from it.
     */
    private LogConfig(Builder builder) {
        this.logDirectory = builder.logDirectory;
        this.runtimeLogName = builder.runtimeLogName;
        this.crashLogPrefix = builder.crashLogPrefix;
        this.startupFlag = builder.startupFlag;
        this.maxFileSize = builder.maxFileSize;
        this.maxTotalSize = builder.maxTotalSize;
        this.bufferSize = builder.bufferSize;
        this.flushInterval = builder.flushInterval;
        this.batchSize = builder.batchSize;
        this.rotationCheckInterval = builder.rotationCheckInterval;
        this.enableLogcat = builder.enableLogcat;
        this.enableAutoExport = builder.enableAutoExport;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getCrashLogPrefix() {
        return crashLogPrefix;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public String getLogDirectory() {
        return logDirectory;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public long getMaxTotalSize() {
        return maxTotalSize;
    }

    public int getRotationCheckInterval() {
        return rotationCheckInterval;
    }

    public String getRuntimeLogName() {
        return runtimeLogName;
    }

    public String getStartupFlag() {
        return startupFlag;
    }

    public boolean isEnableAutoExport() {
        return enableAutoExport;
    }

    public boolean isEnableLogcat() {
        return enableLogcat;
    }

    public static class Builder {
        private String logDirectory = "crash";
        private String runtimeLogName = "runtime.log";
        private String crashLogPrefix = "crash_";
        private String startupFlag = "crash_startup.flag";
        /**
         * 10 * 1024 * 1024L is 10,485,760 bytes (10 MiB); the L suffix makes the final
         * multiplication long.
         */
        private long maxFileSize = 10 * 1024 * 1024L;
        /**
         * 35 MiB, i.e. 36,700,160 bytes, which keeps the default pair valid under validate()
         * because it is not below the default maxFileSize.
         */
        private long maxTotalSize = 35 * 1024 * 1024L;
        private int bufferSize = 8192;
        private int flushInterval = 100;
        private int batchSize = 50;
        /**
         * With this default, LogManager checks the current file's size on every 100th successfully
         * written line.
         */
        private int rotationCheckInterval = 100;
        private boolean enableLogcat = true;
        private boolean enableAutoExport = false;

        /**
         * Like the other numeric setters, this fails fast on zero or negative input, and the
         * previous value is kept when it throws, so an invalid value never reaches build().
         */
        public Builder batchSize(int bytes) {
            if (bytes <= 0) {
                throw new IllegalArgumentException("batchSize must be positive");
            }
            this.batchSize = bytes;
            return this;
        }

        public Builder bufferSize(int bytes) {
            if (bytes <= 0) {
                throw new IllegalArgumentException("bufferSize must be positive");
            }
            this.bufferSize = bytes;
            return this;
        }

        /**
         * Runs validate() first, so an inconsistent pair of size limits throws
         * IllegalStateException and no LogConfig is created.
         */
        public LogConfig build() {
            validate();
            return new LogConfig(this);
        }

        public Builder enableAutoExport(boolean enable) {
            this.enableAutoExport = enable;
            return this;
        }

        public Builder enableLogcat(boolean enable) {
            this.enableLogcat = enable;
            return this;
        }

        public Builder flushInterval(int intervalMs) {
            if (intervalMs <= 0) {
                throw new IllegalArgumentException("flushInterval must be positive");
            }
            this.flushInterval = intervalMs;
            return this;
        }

        /**
         * Stores the directory name exactly as given; unlike the numeric setters, it has no check.
         */
        public Builder logDirectory(String directory) {
            this.logDirectory = directory;
            return this;
        }

        public Builder maxFileSize(long bytes) {
            if (bytes <= 0) {
                throw new IllegalArgumentException("maxFileSize must be positive");
            }
            this.maxFileSize = bytes;
            return this;
        }

        public Builder maxTotalSize(long bytes) {
            if (bytes <= 0) {
                throw new IllegalArgumentException("maxTotalSize must be positive");
            }
            this.maxTotalSize = bytes;
            return this;
        }

        public Builder rotationCheckInterval(int interval) {
            if (interval <= 0) {
                throw new IllegalArgumentException("rotationCheckInterval must be positive");
            }
            this.rotationCheckInterval = interval;
            return this;
        }

        /**
         * Only maxTotalSize < maxFileSize fails, so equal values pass. For example, 10 MiB for
         * both is accepted, while maxFileSize(40 MiB) with the default 35 MiB total throws.
         * Because the check runs at build time, the two size setters may be called in either
         * order.
         */
        private void validate() {
            if (maxTotalSize < maxFileSize) {
                throw new IllegalStateException(
                        "maxTotalSize must be greater than maxFileSize");
            }
        }
    }
}
