/*
 * Runs one shared countdown on the main thread. start records the current time and posts a
 * runnable that, on each tick, works out the remaining seconds from the wall clock and reports
 * them to the single registered callback. pause and resume only remove or repost that runnable.
 * stop marks the timer finished so that start is accepted again, and it also runs when the count
 * reaches zero.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.SPUtils

class TimerManagerForTryVip private constructor() {
    interface TimerCallback {
        fun onCountdownForTryVip(remainingSeconds: Int)
        fun onFinishForTryVip()
    }

    private var startTime: Long = 0
    private var isRunning = false
    /**
     * Countdown length in seconds; every tick reads it, so a change also affects a countdown
     * already running.
     */
    private var totalDuration: Int = 1800
    private val handler = Handler(Looper.getMainLooper())
    private var callback: TimerCallback? = null

    /**
     * Starts true so the first start call is accepted; start clears it and stop sets it again.
     */
    private var isFinished: Boolean = true

    companion object {
        val SP_KEY: String = Companion::class.java.name
        val instance: TimerManagerForTryVip by lazy { TimerManagerForTryVip() }
    }

    private val updateRunnable = object : Runnable {
        override fun run() {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - startTime
            // Worked from wall-clock time, not tick count: with 1800 s and 2,500 ms elapsed,
            // integer division gives 2 and the result is 1798.
            val remainingSeconds = totalDuration - (elapsedTime / 1000).toInt()
            println("remainingSeconds-----:${remainingSeconds}")
            if (remainingSeconds > 0) {
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds % 60
                val timeString = String.format("%02d:%02d", minutes, seconds)
                callback?.onCountdownForTryVip(remainingSeconds)
                // Schedule the next tick at the start of the next wall-clock second
                val delay = 1000 - (System.currentTimeMillis() % 1000)
                handler.postDelayed(this, delay)
            } else {
                // Zero is reported explicitly because remainingSeconds can already be negative
                // when a tick runs late.
                callback?.onCountdownForTryVip(0)
                callback?.onFinishForTryVip()
                stop()
            }
        }
    }

    private fun getLocalStartTime(): Long {
        val localStartTime = SPUtils.getInstance().getLong(SP_KEY, -1)
        if (localStartTime == -1L) {
            startTime = System.currentTimeMillis()
            SPUtils.getInstance().put(SP_KEY, startTime)
        } else {
            startTime = localStartTime
        }
        return startTime
    }


    fun start() {
        // Ignored while running or after a pause, so only a stopped or never-started timer resets
        // startTime.
        if (!isRunning && isFinished) {
            startTime = System.currentTimeMillis()
            isRunning = true
            isFinished = false
            handler.post(updateRunnable)
        }
    }

    fun pause() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
    }

    fun resume() {
        // startTime is left unchanged here, so time spent paused still counts against the
        // remaining seconds.
        if (!isRunning && !isFinished) {
            handler.post(updateRunnable)
            isRunning = true
        }
    }

    fun stop() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
        isFinished = true
    }

    fun registerCallback(callback: TimerCallback) {
        this.callback = callback
    }

    fun isFinished(): Boolean {
        return isFinished
    }

    fun setTotalDuration(totalDuration: Int) {
        this.totalDuration = totalDuration
    }
}
