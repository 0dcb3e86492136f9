package com.sydalix.hm_cloud.model

data class KeyboardList(
    val datas: MutableList<ControllerInfo>
)
