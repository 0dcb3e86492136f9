package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A controller layout: type 1 is a gamepad, 2 a keyboard. official marks the game's default
 * layout; use is 1 for the layout in use.
 */
data class ControllerInfo(
    var keyboard: List<KeyInfo> = emptyList(),
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("_id")
    var id: String = "",
    var type: Int = 0,
    @SerializedName("game_id")
    var gameId: String = "",
    var name: String? = null,
    var use: Int? = null,
    var official: Boolean = false,
) : Serializable
