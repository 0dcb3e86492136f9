package com.sydalix.hm_cloud.model

data class HelperControllerInfo(
    val list: MutableList<HelperControllerItemInfo>
)
