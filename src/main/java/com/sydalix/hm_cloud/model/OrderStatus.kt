package com.sydalix.hm_cloud.model

data class OrderStatus(
    val order_status: Int
)
