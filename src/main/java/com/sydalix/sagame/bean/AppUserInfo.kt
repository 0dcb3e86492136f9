/*
 * Holds a user's id, token and account values; unLogin resets all six fields to the constructor
 * defaults, so isLogin then returns false.
 */
package com.sydalix.sagame.bean

import com.alibaba.fastjson.annotation.JSONCreator
import com.sydalix.sagame.SAGame
import java.io.Serializable

data class AppUserInfo @JSONCreator constructor(
        var userId: String = "",
        var userToken: String = "",
        var userLevel: Int = 1,
        var registerTime: Long = 0L,
        var vipTime: Long = 0L,
        var peakTime: Int = 0
    ) :Serializable {

    fun isLogin(): Boolean {
        return userId.length > 0
    }

    override fun toString(): String {
        // Returns JSON from SAGame's gson instead of the data-class format.
        return SAGame.current().gson.toJson(this)
    }

    fun unLogin() {
        userId = ""
        userToken = ""
        userLevel = 1
        registerTime = 0L
        vipTime = 0L
        peakTime = 0
    }
}
