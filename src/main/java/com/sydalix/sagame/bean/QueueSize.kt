/*
 * Plain pair of an integer level and a count.
 */
package com.sydalix.sagame.bean

data class QueueSize
 (

    val level: Int,
    val count: Int
)
