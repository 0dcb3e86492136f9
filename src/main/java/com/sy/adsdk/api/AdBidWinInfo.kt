package com.sy.adsdk.api

/**
 * For a CPM of 1.50 yuan, secondPrice is 150.
 */
data class AdBidWinInfo(
    val secondPrice: Int, //第二名的竞价价格 cpm 人民币 分
)
