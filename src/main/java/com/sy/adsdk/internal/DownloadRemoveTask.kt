/*
 * When invoked, removes the task's download id from its downloader's active and pending maps, then
 * notifies SYDownloadProcessor.
 */
package com.sy.adsdk.internal

import com.sy.adsdk.core.download.SYDownloadProcessor

class DownloadRemoveTask(
    private val task: DownloadTask
) : () -> Unit {

    override fun invoke() {
        task.downloader.activeTasks.remove(task.sdkTask.downloadId)
        task.downloader.pendingTasks.remove(task.sdkTask.downloadId)
        SYDownloadProcessor.onTaskRemoved(task.downloader)
    }
}
