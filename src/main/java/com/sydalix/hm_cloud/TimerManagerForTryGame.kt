/*
 * Counts down a 900-second trial session from a main-thread singleton. It reports mm:ss text each
 * tick and finishes at zero. There is no pause or finished state, so once stopped, start always
 * begins again from a fresh start time.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper

import kotlin.properties.Delegates

class TimerManagerForTryGame private constructor() {
    private var totalDuration = 900  //游戏时长15分钟
    var useDuration = 0
    private val handler = Handler(Looper.getMainLooper())
    private var callback: TimerCallback? = null
    private var isRunning = false
    /**
     * Delegates.notNull throws if this is read before the first start. The runnable is posted only
     * after it is assigned.
     */
    private var startTime: Long by Delegates.notNull()

    fun registerCallback(callback: TimerCallback){
        this.callback = callback
    }


    companion object{
        val instance: TimerManagerForTryGame by lazy {
            TimerManagerForTryGame()
        }
    }

    fun start(){
        if (!isRunning){
            startTime = System.currentTimeMillis()
            isRunning = true
            handler.post(updateRunnable)
        }
    }


    interface TimerCallback {
        /**
         * 倒计时回调
         */
        fun onCountdownForTryGame(formattedTime: String)

        /**
         * 结束回调
         */
        fun onFinishForTryGame()
    }

    private val updateRunnable = object : Runnable {
        override fun run() {
            val elapsedTime = System.currentTimeMillis() - startTime
            val elapsedSeconds = (elapsedTime / 1000).toInt()
            val remainingSeconds = totalDuration - elapsedSeconds

            // Holds the remaining seconds from the latest tick, not the time used, and ends at 0
            // or below.
            useDuration = remainingSeconds
            if (remainingSeconds > 0) {
                // 754 remaining seconds format as "12:34".
                val formattedTime = String.format("%02d:%02d", remainingSeconds / 60, remainingSeconds % 60)
                callback?.onCountdownForTryGame(formattedTime)
                handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000)
            } else {
                callback?.onCountdownForTryGame("00:00")
                callback?.onFinishForTryGame()

                // stop clears isRunning, so a later start restarts the full 900 seconds.
                stop()
            }
        }
    }


    fun stop() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
    }
}
