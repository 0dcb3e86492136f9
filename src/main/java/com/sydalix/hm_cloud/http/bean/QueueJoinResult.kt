/*
 * Reply to joining a queue: id, position, wait estimate, optional status and channel, and device.
 */
package com.sydalix.hm_cloud.http.bean

import androidx.annotation.Keep

@Keep
data class QueueJoinResult(
    val queue_id:String,
    val position: Int,
    val estimated_wait:Int,
    val status:String?,
    val channel:String?,
    val deviceInfo: DeviceInfo,
)
