package com.elvazo.ltadsdk.impl

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class CrashUploader {

    var dirProvider: (() -> File)? = null

    private val uploading = AtomicBoolean(false)

    companion object {
        @JvmStatic
        fun uploadCrash(crashUploader: CrashUploader, from: String, roll: Function1<*, *>?, i: Int) {
            synchronized(crashUploader) {
                if (Logger.enabled) {
                    Logger.logIfEnabled("crash upload from=$from")
                }
                CoroutineScopes.instance.runOnWorkerPool(CrashUploadTask(crashUploader, null))
            }
        }
    }
}
