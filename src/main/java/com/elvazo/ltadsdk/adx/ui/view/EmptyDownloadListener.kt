/*
 * Implements the download listener interface with every callback left empty, so start, progress,
 * failure, pause, completion and install events are accepted and dropped. AdxFeedAttachView
 * installs it on its button so that those events have no effect.
 */
package com.elvazo.ltadsdk.adx.ui.view

import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner
import com.elvazo.ltadsdk.core.download.SYDownloadTask

class EmptyDownloadListener : SYDownloadListenerInner {
    override fun onDownloadStart(task: SYDownloadTask) {

    }

    override fun onInstallStart(requestId: String) {

    }

    override fun onInstalled(requestId: String) {

    }

    override fun onDownloadFailed(task: SYDownloadTask, failCode: Int, errorMsg: String?) {

    }

    override fun onDownloadUpdate(task: SYDownloadTask, current: Long, total: Long) {

    }

    override fun onDownloadCompleted(task: SYDownloadTask) {

    }

    override fun onDownloadPaused(task: SYDownloadTask) {

    }

}
