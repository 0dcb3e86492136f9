package com.sydalix.sagame.bean

import java.io.Serializable
import p4.c_2

/**
 * Every field may be null. Serializable because AppGameInfo holds it and is itself Serializable.
 */
data class AccountInfo(
    val account: String?,
    @c_2("gameid")
    val gameId: String?,
    val password: String?,
    val platform: String?,
    @c_2("platform_game_id")
    val platformGameId: String?,
    @c_2("userid")
    val userId: String?,
    val key: String?,
    val token: String?,
) : Serializable
