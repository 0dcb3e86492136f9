package com.sydalix.hm_cloud.model

data class HelperUseTimeInfo(
    val expireTime: Long?
)
