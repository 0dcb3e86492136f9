package com.elvazo.ltadsdk.impl

import kotlin.math.sqrt

/**
 * Keeps the three largest acceleration samples of a shake (by magnitude), for the shake report.
 */
class MaxAccTracker {
    sealed class Sample {
        abstract val magnitude: Float
        abstract fun format(): String
    }

    class Single(private val value: Float) : Sample() {
        override val magnitude: Float get() = value
        override fun format(): String = String.format("%.2f", value)
    }

    class Triple(private val x: Float, private val y: Float, private val z: Float) : Sample() {
        override val magnitude: Float get() = sqrt(x * x + y * y + z * z)
        override fun format(): String = String.format("%.2f,%.2f,%.2f", x, y, z)
    }

    var valueFirst: Sample? = null
    var valueSecond: Sample? = null
    var valueThird: Sample? = null

    @Synchronized
    fun update(sample: Sample) {
        val m = sample.magnitude
        when {
            valueFirst == null || m > valueFirst!!.magnitude -> {
                valueThird = valueSecond; valueSecond = valueFirst; valueFirst = sample
            }
            valueSecond == null || m > valueSecond!!.magnitude -> {
                valueThird = valueSecond; valueSecond = sample
            }
            valueThird == null || m > valueThird!!.magnitude -> valueThird = sample
        }
    }
}
