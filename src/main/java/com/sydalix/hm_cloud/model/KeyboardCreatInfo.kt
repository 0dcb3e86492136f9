package com.sydalix.hm_cloud.model

data class KeyboardCreatInfo(
    val id: String
)
