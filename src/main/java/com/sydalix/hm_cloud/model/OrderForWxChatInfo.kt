package com.sydalix.hm_cloud.model

data class OrderForWxChatInfo(
    val order_no: String,
    val result: OrderForWxChatDetailInfo
)
