/*
 * Holds one queue rule with start and end times, a level, a probability and whether queuing
 * applies; toString emits Gson JSON.
 */
package com.sydalix.sagame.bean

import com.alibaba.fastjson.annotation.JSONCreator
import com.sydalix.sagame.SAGame
import java.io.Serializable

data class LineUp @JSONCreator constructor(

    val endTime: Int,
    val level: String,
    val startTime: Int,
    val probability: Int,
    val whetherToQueue: Boolean
) : Serializable {
    override fun toString(): String {
        return SAGame.current().gson.toJson(this)
    }
}
