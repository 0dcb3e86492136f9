package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GameSaveDetail(
    @SerializedName("game_save_img")
    val gameSaveImg: List<String>? = null,
) : Serializable
