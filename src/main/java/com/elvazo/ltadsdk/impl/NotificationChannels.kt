package com.elvazo.ltadsdk.impl

import android.content.Context

object NotificationChannels {
    /** Events wait in memory before the database when the config asks for the optimised path. */
    fun shouldDelay(context: Context?): Boolean = DeviceChecker.check(context)
}
