/*
 * Key list bound to a user, game and type; Gson reads user_id, _id and game_id into these
 * properties.
 */
package com.sydalix.sagame.bean

import com.google.gson.annotations.SerializedName
import com.sydalix.sagame.SAGame
import java.io.Serializable

data class ControllerInfo(
    val keyboard: List<KeyInfo>,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("_id")
    val id: String,
    val type: Int,
    @SerializedName("game_id")
    val gameId: String
) :Serializable {

    fun isDefault(): Boolean {
        // True only for one fixed userId value.
        return userId == "64f6ed6a466d416d308dc52b"
    }

    override fun toString(): String {
        return SAGame.instance().gson.toJson(this)
    }

}
