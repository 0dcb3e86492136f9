package com.sydalix.hm_cloud.model

/**
 * The fields of a WeChat PayReq.
 */
data class OrderForWxChatDetailInfo(
    val app_id: String,
    val partner_id: String,
    val prepay_id: String,
    val nonce_str: String,
    val time_stamp: String,
    val sign: String
)
