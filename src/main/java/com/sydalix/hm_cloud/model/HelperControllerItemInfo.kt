package com.sydalix.hm_cloud.model

data class HelperControllerItemInfo(
    val allow: Boolean,
    val name: String,
    val id: String,
)
