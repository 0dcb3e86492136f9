/*
 * Holds one save record with ArchiveAutoInfo's fields plus game_save_title and save_file_type;
 * every field has a default, which also gives the class a no-arg constructor.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 存档文件数据
 * */
data class ArchiveBuyInfo(
    var cid: String = "",
    var download_url: String = "",
    var file_md5: String = "",
    var format: String = "",
    var game_save_title: String = "",
    var product_id: String = "",
    var save_file_type: Int = 0,
    var source: String = "",
    var update_time: Long = 0,
    var status: Int = 0,
    @SerializedName("game_save_detail")
    val gameSaveDetail: GameSaveDetail? = null,
    var isPlaceholder: Boolean = false,
    var privilio_save_id: String = "",
) : Serializable {
    /**
     * A placeholder made here keeps every other field empty, zero or null, because only the flag
     * is set after the all-default constructor runs.
     */
    constructor(isPlaceholder: Boolean) : this() {
        this.isPlaceholder = isPlaceholder
    }
}
