/*
 * Queue progress reply, with non-null status and no queue id.
 */
package com.sydalix.hm_cloud.http.bean

import androidx.annotation.Keep

@Keep
data class QueueStatusResult(
    val status:String,
    val position:Int,
    val estimated_wait:Int,
    val deviceInfo: DeviceInfo
)
