/*
 * Account credentials for a game, serializable with Java serialization; Gson maps the snake_case
 * or lowercase keys onto camelCase fields.
 */
package com.sydalix.sagame.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AccountInfo(
    val account: String?,
    @SerializedName("gameid")
    val gameId: String?,
    val password: String?,
    val platform: String?,
    @SerializedName("platform_game_id")
    val platformGameId: String?,
    @SerializedName("userid")
    val userId: String?,
    val key: String?,
    val token: String?,
) : Serializable
