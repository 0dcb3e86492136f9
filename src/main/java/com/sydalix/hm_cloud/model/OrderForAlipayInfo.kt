package com.sydalix.hm_cloud.model

/**
 * result is the order string handed to Alipay's PayTask.
 */
data class OrderForAlipayInfo(
    val order_no: String,
    val result: String
)
