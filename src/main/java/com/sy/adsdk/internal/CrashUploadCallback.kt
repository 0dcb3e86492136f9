/*
 * Handles the result of a crash-log upload: on failure it reports false to the optional callback
 * and files an error report under crashKey, and on success it reports true and deletes the
 * uploaded crash files. In both cases it then clears the uploader's in-progress flag so another
 * upload can start.
 */
package com.sy.adsdk.internal

import java.io.File

class CrashUploadCallback(
    private val uploader: CrashUploader,
    private val callback: ((Boolean) -> Unit)?,
    private val crashKey: String,
    private val crashFiles: Array<File>
) : HttpRequest.ResponseListener {

    override fun onResponse(response: HttpResponse2) {
        if (Logger.enabled) {
            logger.log("upload crash end result=${response.isSuccess()}")
        }
        if (!response.isSuccess()) {
            callback?.invoke(false)
            ErrorReporter.report(
                crashKey, 9,
                response.resolveCode(0)
            )
        } else {
            callback?.invoke(true)
            // delete upload success crash files
            crashFiles.forEach {
                logger.log("delete crarsh file ${it.absolutePath}")
                it.delete()
            }
        }
        uploader.uploading.compareAndSet(true, false)
    }

    override fun onProgress(progress: Int, total: Long) {
    }

}
