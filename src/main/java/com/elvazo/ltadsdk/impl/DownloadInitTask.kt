package com.elvazo.ltadsdk.impl

import android.content.Context
import com.elvazo.ltadsdk.core.download.SYDownloadProcessor

/** Opens the download database and resumes unfinished downloads (SYDownloadProcessor.init). */
class DownloadInitTask(private val context: Context) : () -> Unit {
    override fun invoke() {
        SYDownloadProcessor.instance.init(context)
    }
}
