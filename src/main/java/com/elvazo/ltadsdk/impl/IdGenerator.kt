/*
 * Builds an id from a UUID with its dashes removed, followed by a run of digits.
 */
package com.elvazo.ltadsdk.impl

import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random

internal object IdGenerator {

    fun generateId(): String {
        try {
            val num = UUID.randomUUID().toString().replace("-", "")
            val timestamp = System.currentTimeMillis().toString()
            // 去掉前三位，不足四位则全部
            val others = if (timestamp.length < 4) {
                timestamp
            } else {
                timestamp.substring(3)
            }
            return num + others
        } catch (e: Exception) {
            // 兜底random生成
            val num = UUID.randomUUID().toString().replace("-", "")
            // The fallback also gives ten digits, since the remainder is below 10^10 and
            // zero-padded.
            val others = String.format("%010d", abs(Random.nextLong()) % 10000000000L)
            return num + others
        }
    }
}
