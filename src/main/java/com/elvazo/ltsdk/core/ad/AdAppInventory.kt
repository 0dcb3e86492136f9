package com.elvazo.ltsdk.core.ad

/**
 * 应用信息
 */
data class AdAppInventory(
    var name:String = "",
    var pkgName:String = ""
)
