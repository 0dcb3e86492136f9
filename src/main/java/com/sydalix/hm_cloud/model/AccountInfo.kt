/*
 * Serializable model of an account's credentials and game identifiers, whose SerializedName
 * annotations map lowercase or snake_case JSON keys to camelCase properties.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountInfo(
    // 用户账号
    val account: String?,
    // 游戏ID
    @SerializedName("gameid")
    val gameId: String?,
    // 用户密码
    val password: String?,
    // CP
    val platform: String?,
    // CP给游戏的ID
    @SerializedName("platform_game_id")
    val platformGameId: String?,
    // 用户ID
    @SerializedName("userid")
    val userId: String?,
    val key: String?,
    // 用户TOKEN
    val token: String?,
) : Serializable {
    /**
     * Builds a new Gson on each call; null fields are left out of the JSON, as Gson does by
     * default.
     */
    override fun toString(): String = Gson().toJson(this)
}
