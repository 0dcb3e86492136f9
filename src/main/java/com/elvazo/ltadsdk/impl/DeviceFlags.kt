package com.elvazo.ltadsdk.impl

import android.content.Context

/**
 * The config's feature switches as last stored; null until read or set.
 */
object DeviceFlags {
    var allowPlugin: Boolean? = null
    var eventReportOpt: Boolean? = null
    var cltAllCrash: Boolean? = null
    var autoInstallPlugin: Boolean? = null
    var eventFailCool: Boolean? = null

    fun isPluginInfoCacheEnabled(context: Context?): Boolean =
        PreferenceStore.get(context, "func_plg_newest_load_opt", false) ?: false

    fun isPluginUpdateEnabled(context: Context?): Boolean {
        return allowPlugin ?: (PreferenceStore.get(context, "func_allow_plg", true) ?: true).also { allowPlugin = it }
    }
}
