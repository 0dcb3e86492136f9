package com.sydalix.hm_cloud.model

/**
 * A game-ending error: its code (the SDK's, or the app's own such as "2111114" for no time left)
 * and message.
 */
data class GameErrorEvent(val errorCode: String, val errorMsg: String)
