/*
 * Request record whose type defaults to CONTROL_REQUEST and whose time defaults to creation epoch
 * milliseconds.
 */
package com.sydalix.hm_cloud.model

data class PlayerRequest(
    val uid: String,
    val userName: String,
    val requestType: RequestType = RequestType.CONTROL_REQUEST,
    val requestTime: Long = System.currentTimeMillis()
)
