/*
 * Groups the LineUp entries with an on/off flag and a registerTime string.
 */
package com.sydalix.sagame.bean

import com.alibaba.fastjson.annotation.JSONCreator
import java.io.Serializable

data class QueueConfig @JSONCreator constructor(
    val enable: Boolean,
    val lineUp: List<LineUp>,
    val registerTime: String
) :Serializable
