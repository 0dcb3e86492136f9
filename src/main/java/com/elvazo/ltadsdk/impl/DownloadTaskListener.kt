/*
 * Function object over SYDownloadTask, bound to an AdContainerView owner, whose invoke body is
 * empty.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.core.download.SYDownloadTask

/**
 * 下载任务监听器
 */
class DownloadTaskListener(private val owner: AdContainerView) : (SYDownloadTask) -> Unit {

    override fun invoke(task: SYDownloadTask) {
    }
}
