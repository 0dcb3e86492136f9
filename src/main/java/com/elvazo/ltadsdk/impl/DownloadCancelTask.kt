package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.core.download.SYDownloadProcessor

// Drops the download from the processor's task maps, then lets the processor continue
class DownloadCancelTask(val task: DownloadTaskHolder) : Function0<Unit> {
    override fun invoke() {

        // Both maps are cleared before processNextTask, so the cancelled id is no longer seen as
        // running.
        task.processor.runningTasks.remove(task.task.downloadId)
        task.processor.activeWorks.remove(task.task.downloadId)

        task.processor.processNextTask()
    }
}
