/*
 * Holds an immutable snapshot of used bytes, byte limit and file count, and formats them as
 * megabytes and a percentage.
 */
package com.sydalix.sagame.crash;

import androidx.annotation.Keep;

import java.util.Locale;

/**
 * 存储信息
 */
@Keep
public class StorageInfo {
    public final long currentSize;
    public final long maxSize;
    public final int fileCount;

    public StorageInfo(long currentSize, long maxSize, int fileCount) {
        this.currentSize = currentSize;
        this.maxSize = maxSize;
        this.fileCount = fileCount;
    }

    public double getUsagePercent() {
        // E.g. 5 MB used of 20 MB gives 25.0; the division is in doubles, so a maxSize of 0 yields
        // infinity or NaN rather than an exception.
        return (currentSize * 100.0) / maxSize;
    }

    @Override
    public String toString() {
        // The default locale decides the decimal separator.
        return String.format(Locale.getDefault(),
                "Storage: %.2f MB / %.2f MB (%.1f%%), %d files",
                currentSize / (1024.0 * 1024.0),
                maxSize / (1024.0 * 1024.0),
                getUsagePercent(),
                fileCount);
    }
}
