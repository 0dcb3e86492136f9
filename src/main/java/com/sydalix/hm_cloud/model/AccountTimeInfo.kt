/*
 * Account VIP, score and time values read by Gson from short JSON keys, including the key socre
 * for score.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.annotations.SerializedName

data class AccountTimeInfo(
    // VIP
    val vip: Long,
    // 玩家积分余额
    @SerializedName("socre")
    val score: Int,
    @SerializedName("_t")
    val totalTime: Long,
    // 到期时间
    @SerializedName("_et")
    val limitTime: Long,
)
