/*
 * Describes one recommended save as a Serializable record, and every field has a default so it can
 * be built with no arguments.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isPlaceholder and the default title "暂无推荐" can mark an empty slot; gameSaveDetail is read from
 * game_save_detail and may be null.
 */
data class ArchiveRecommendInfo(
    var game_save_id: String="",
    var game_save_md5: String="",//md5值
    var save_file_type: Int=0,
    var game_save_price: Int=0,//下载需要的金额
    var game_save_status: Int=0,
    var game_save_title: String="暂无推荐",
    var game_save_url: String="",
    var real_buy_num: Int=0,//热度
    @SerializedName("game_save_detail") val gameSaveDetail: GameSaveDetail? = null,
    var isPlaceholder: Boolean = false
) : Serializable
