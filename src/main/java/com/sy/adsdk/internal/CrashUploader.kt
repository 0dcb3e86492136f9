/*
 * Queues crash log uploads on a background pool: uploadCrashes logs where the request came from,
 * then schedules a CrashUploadTask that carries the uploader and the callback. The uploading flag
 * and dirProvider are not read here; they travel into the task with the uploader instance.
 */
package com.sy.adsdk.internal

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告崩溃日志上传类
 */
class CrashUploader {
    val uploading = AtomicBoolean(false)

    // 日志目录提供者
    var dirProvider: (() -> File)? = null

    companion object {
        fun uploadCrashes(
            uploader: CrashUploader,
            from: String,
            callback: ((Any?) -> Unit)?
        ) {
            // The lock covers only the logging and queueing; the upload itself runs later on the
            // work pool, outside this lock.
            synchronized(uploader) {
                if (Logger.enabled) {
                    Logger.log("crash upload from=$from")
                }
                TaskScheduler.runInWorkPool(CrashUploadTask(uploader, callback))
            }
        }
    }
}
