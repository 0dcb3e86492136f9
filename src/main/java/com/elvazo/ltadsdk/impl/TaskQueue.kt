package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.core.download.SYDownloadTask
import java.util.PriorityQueue

/** Downloads waiting to run, higher priority first. */
class TaskQueue {
    val queue = PriorityQueue<SYDownloadTask>(11) { a, b -> b.priority.compareTo(a.priority) }

    @Synchronized
    fun isQueued(downloadId: String?): Boolean = queue.any { it.downloadId == downloadId }

    @Synchronized
    fun enqueue(task: SYDownloadTask) {
        queue.add(task)
    }
}
