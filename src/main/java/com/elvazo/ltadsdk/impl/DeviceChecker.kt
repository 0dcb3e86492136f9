package com.elvazo.ltadsdk.impl

import android.content.Context

/**
 * Device-level switches read from the stored config: whether the device counts as a first init,
 * whether crashes are collected, and whether events take the optimised report path.
 */
object DeviceChecker {
    var isFirstInit: Boolean? = null

    val cshChecker = FlagChecker("func_allow_clt_all_crash")

    class FlagChecker(private val key: String) {
        fun check(context: Context?, default: Boolean): Boolean =
            PreferenceStore.get(context, key, default) ?: default
    }

    fun check(context: Context?): Boolean {
        return DeviceFlags.eventReportOpt ?: (PreferenceStore.get(context, "func_allow_event_report_opt", false) ?: false)
            .also { DeviceFlags.eventReportOpt = it }
    }

    fun shouldRecordAllCrashes(context: Context?): Boolean {
        return DeviceFlags.cltAllCrash ?: cshChecker.check(context, false).also { DeviceFlags.cltAllCrash = it }
    }
}
