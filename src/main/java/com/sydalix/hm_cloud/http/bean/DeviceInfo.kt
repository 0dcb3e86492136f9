/*
 * Device details nested in queue results, with @Keep preserving field names.
 */
package com.sydalix.hm_cloud.http.bean

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    val dc: String,
    val gpu: String,
    val province: String,
    val version: String,
)
