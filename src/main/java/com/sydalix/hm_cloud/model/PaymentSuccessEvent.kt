package com.sydalix.hm_cloud.model

data class PaymentSuccessEvent(
    val paymentType: String,
    val productId: String,
    val productName: String,
    val orderNo: String,
    val specAttr: Int = 0,
)
