/*
 * Receives the result of a download task query; the task may be null.
 */
package com.elvazo.ltadsdk.core.download;

import org.jetbrains.annotations.Nullable;

public interface SYDownloadQueryCallback {
    void onQueryResult(@Nullable SYDownloadTask task);
}
