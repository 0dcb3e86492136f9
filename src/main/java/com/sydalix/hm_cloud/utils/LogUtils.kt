package com.sydalix.hm_cloud.utils

import android.util.Log

/**
 * The app's log: each line goes to logcat under its tag when its priority reaches the level set
 * (a level below Log.VERBOSE, such as -1, lets every line through).
 */
object LogUtils {
    private const val DEFAULT_TAG = "CloudGame"

    @Volatile
    private var level = Log.VERBOSE

    fun setLevel(level: Int) {
        this.level = level
    }

    fun logV(msg: String, tag: String = DEFAULT_TAG) = log(Log.VERBOSE, tag, msg)

    fun logD(msg: String, tag: String = DEFAULT_TAG) = log(Log.DEBUG, tag, msg)

    fun logW(msg: String, tag: String = DEFAULT_TAG) = log(Log.WARN, tag, msg)

    fun logE(msg: String, tag: String = DEFAULT_TAG) = log(Log.ERROR, tag, msg)

    private fun log(priority: Int, tag: String, msg: String) {
        if (priority >= level) Log.println(priority, tag, msg)
    }
}
