/*
 * Groups a target, custodian and code with lists of free and paid game saves.
 */
package com.sydalix.hm_cloud.model

data class ArchiveAutoAndBuyInfo(
    // 目标
    val target: String,
    // 保管者
    val custodian:String,
    val code: Int,
    // 免费游戏存档列表
    val free_game_save_list:List<ArchiveAutoInfo>,
    // 付费游戏存档列表
    val buy_game_save_list: List<ArchiveBuyInfo>
)
