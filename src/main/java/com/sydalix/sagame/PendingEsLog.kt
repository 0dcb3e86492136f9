/*
 * Data class pairing an event and JSON params with local time and retries; id and retryCount
 * default to 0.
 */
package com.sydalix.sagame

data class PendingEsLog(
    val id: Long = 0,
    val event: String,
    val paramsJson: String,
    val localTimeMs: Long,        // 本地时间（毫秒）
    val retryCount: Int = 0,
)
