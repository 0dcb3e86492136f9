package com.sy.adsdk.internal

/**
 * 用于描述app信息.
 */
data class AdAppInventory(var name:String= "", var pkgName:String= "")
