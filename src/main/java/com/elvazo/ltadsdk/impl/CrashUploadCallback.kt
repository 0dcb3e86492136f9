/*
 * Handles the result of a crash upload. On success it reports true and deletes every uploaded
 * file; on failure it reports false and logs an API failure under crashName. In both cases the
 * uploader's uploading flag is reset afterwards, so a new upload can begin.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import java.io.File

internal class CrashUploadCallback(
    private val uploader: CrashUploader,
    private val onResult: ((Boolean) -> Unit)?,
    private val crashName: String,
    private val crashFiles: Array<File>
) : HttpRequest.HttpCallback {

    override fun onProgress(current: Int, totalSize: Long) {
    }

    override fun onResponse(response: HttpResponse2) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("upload crash end result=${response.isSuccess()}")
        if (!response.isSuccess()) {
            onResult?.invoke(false)
            ErrorReporter.reporter.reportApiFailure(crashName, 9, response.resolveErrorCode(0))
        } else {
            onResult?.invoke(true)
            for (file in crashFiles) {
                SdkLogger.logIfEnabled("delete crarsh file ${file.absolutePath}")
                file.delete()
            }
        }
        uploader.uploading.compareAndSet(true, false)
    }

}
