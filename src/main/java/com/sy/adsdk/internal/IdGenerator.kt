/*
 * Builds an id from a 32-character hex UUID plus a numeric suffix: the current millisecond time
 * without its first three digits, so "1234567890123" adds "4567890123". If that throws, the suffix
 * is a random non-negative value below 10^10, zero-padded to ten digits.
 */
package com.sy.adsdk.internal

import java.util.UUID
import kotlin.math.abs
import kotlin.random.Random

internal object IdGenerator {
    fun generateId(): String {
        return try {
            var uuid = UUID.randomUUID().toString().replace("-", "")
            val timestamp = System.currentTimeMillis().toString()
            val timeStr = if (timestamp.length < 4) timestamp else timestamp.substring(3)
            uuid += timeStr
            uuid
        } catch (e: Exception) {
            var uuid2 = UUID.randomUUID().toString().replace("-", "")
            val random = Random.nextLong()
            val random2 = abs(random) % 10000000000L
            val random_long = String.format("%010d", random2)
            uuid2 += random_long
            uuid2
        }
    }
}
