package com.elvazo.ltadsdk.impl

import android.os.Build

/**
 * The device's ROM: its name (from the manufacturer) and version.
 */
object RomInfoProvider {
    val ROM_HUAWEI = arrayOf("huawei")
    val ROM_HONOR = arrayOf("honor")

    data class RomInfo(val name: String, val version: String)

    private var romInfo: RomInfo? = null

    fun getRomInfo(): RomInfo {
        return romInfo ?: RomInfo((Build.MANUFACTURER ?: "").lowercase(), Build.DISPLAY ?: "").also { romInfo = it }
    }
}
