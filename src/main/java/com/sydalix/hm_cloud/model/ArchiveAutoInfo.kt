/*
 * Holds one save archive record that is Serializable so it can be passed whole, with
 * gameSaveDetail bound by @SerializedName to the game_save_detail key.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ArchiveAutoInfo(
    var cid: String = "",
    var download_url: String = "",
    var file_md5: String = "",
    var format: String = "",
    var product_id: String = "",
    var source: String = "",
    var update_time: Long = 0,
    var status: Int = 0,
    var isPlaceholder: Boolean = false,
    @SerializedName("game_save_detail")
    val gameSaveDetail: GameSaveDetail? = null,
    var privilio_save_id: String = "",
): Serializable {
    /**
     * Delegates to the all-default constructor and then sets only the flag, giving a marker entry
     * with empty strings, zero time and status, and null detail.
     */
    constructor(isPlaceholder: Boolean) : this() {
        this.isPlaceholder = isPlaceholder
    }
}
