package com.sydalix.hm_cloud.model

import java.io.Serializable

/**
 * What the Dart side hands over to start a cloud game. playTime is the playable time in ms;
 * archive* describe the save to start with (or to try).
 */
data class GameParam(
    var gameId: String = "",
    var gameName: String? = null,
    var userId: String = "",
    var gamePic: String? = null,
    var isVip: Boolean = false,
    var isVipGame: Boolean = false,
    var isTryVipGame: Boolean = false,
    var isPeakChannel: Boolean = false,
    var playTime: Long = 0,
    var vipExpiredTime: Long = 0,
    var archiveId: String? = null,
    var archiveCid: String? = null,
    var archiveTryName: String? = null,
    var archiveTryPrice: String? = null,
    var archiveDownloadUrl: String? = null,
    var archiveFormat: String? = null,
    @get:JvmName("isHelperTryGame")
    var helperTryGame: Boolean = false,
) : Serializable
