package com.sydalix.hm_cloud.utils

import java.util.concurrent.TimeUnit

object GameUtils {
    /**
     * Whole days from now (server time) until the expiry time in ms, rounded up; 0 when it has
     * passed or is unknown.
     */
    fun calculateExpireDays(expireTime: Long?): Long {
        val left = (expireTime ?: return 0) - TimeUtils.serverTimeMillis()
        if (left <= 0) return 0
        return (left + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1)
    }
}
