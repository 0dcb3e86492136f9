/*
 * Game session data that fastjson builds through the annotated constructor and that prints itself
 * as JSON.
 */
package com.sydalix.sagame.bean

import com.alibaba.fastjson.annotation.JSONCreator
import com.sydalix.sagame.SAGame
import java.io.Serializable

data class AppGameInfo @JSONCreator constructor(
    var gameId: String = "",
    var gameName: String = "",
    var gamePkName: String = "",
    var peakChannel: Boolean = false,
    var gamePlayStartTime: Long = 0,
    var defaultOperation: Int = 0,//默认操作方式
    var accountInfo: AccountInfo? = null
) : Serializable {
    /**
     * Uses the app-wide Gson through SAGame.current(), so this throws where onCreate did not set
     * the instance.
     */
    override fun toString(): String {
        return SAGame.current().gson.toJson(this)
    }
}
