/*
 * Lets callers queue a crash upload: uploadCrash logs the caller's source when logging is on and
 * hands a CrashUploadTask with the callback to the worker pool.
 */
package com.elvazo.ltadsdk.impl

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class CrashUploader {

    var dirProvider: (() -> File)? = null

    val uploading = AtomicBoolean(false)

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun uploadCrash(crashUploader: CrashUploader, from: String, roll: Function1<*, *>?, i: Int) {
            // The lock covers only the scheduling; the task runs later on the pool, outside it.
            synchronized(crashUploader) {
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("crash upload from=$from")
                }
                TaskScheduler.runOnWorkerPool(CrashUploadTask(crashUploader, roll as ((Any?) -> Unit)?))
            }
        }
    }
}
