/*
 * Mutable record of game-time counters, VIP flag, expiry text and score.
 */
package com.sydalix.hm_cloud.model

data class UserGameTimeInfo(
    var game_time: Int,
    var game_time_expiry: Int,
    var is_vip: Boolean,
    var expired_time: String,
    var total_minute: Int,
    var score: Int

)
