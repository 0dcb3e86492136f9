/*
 * Receives events for one SYDownloadTask: start, progress as bytes read out of bytes total,
 * completion, failure with an int code and an optional message, and pause. It also receives
 * install start and install finish, keyed by package name.
 */
package com.elvazo.ltadsdk.core.download;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SYDownloadListenerInner {
    void onDownloadStart(@NotNull SYDownloadTask task);

    void onDownloadUpdate(@NotNull SYDownloadTask task, long bytesRead, long bytesTotal);

    void onDownloadCompleted(@NotNull SYDownloadTask task);

    void onDownloadFailed(@NotNull SYDownloadTask task, int errorCode, @Nullable String msg);

    void onDownloadPaused(@NotNull SYDownloadTask task);

    void onInstallStart(@NotNull String packageName);

    void onInstalled(@NotNull String packageName);
}
