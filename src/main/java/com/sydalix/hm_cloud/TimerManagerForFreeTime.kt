/*
 * Counts down a free-play allowance of 600 seconds by default from a main-thread singleton. start
 * records the wall-clock start and posts a runnable that reports remaining seconds about once a
 * second. At zero it reports 0, then finishes and stops. isFinished separates a paused timer from
 * a finished one, so resume continues only an unfinished countdown and start begins only after a
 * finish or stop.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper

class TimerManagerForFreeTime private constructor() {
    /**
     * Seconds. Remaining time is recomputed every tick, so setTotalDuration also affects a running
     * countdown.
     */
    private var totalDuration = 600  //游戏时长10分钟
    public  var isFinished = true
        private set
    private val handler = Handler(Looper.getMainLooper())
    private var callback: TimerCallback? = null
    private var isRunning = false
    private var startTime: Long = 0

    fun setTotalDuration(totalDuration: Int) {
        this.totalDuration = totalDuration
    }

    fun registerCallback(callback: TimerCallback){
        this.callback = callback
    }


    companion object{
        val instance: TimerManagerForFreeTime by lazy {
            TimerManagerForFreeTime()
        }
        /**
         * Evaluates to "FreeTime_com.sydalix.hm_cloud.TimerManagerForFreeTime$Companion", so renaming
         * or moving the class changes the key.
         */
        val SP_KEY = "FreeTime_" + Companion::class.java.name
    }

    fun start(){
        // A second start while running or paused is ignored.
        if (!isRunning && isFinished){
            startTime = System.currentTimeMillis()
            isRunning = true
            isFinished = false
            handler.post(updateRunnable)
        }
    }


    interface TimerCallback {
        /**
         * 倒计时回调
         */
        fun onCountdownForFreeTime(seconds: Int)

        /**
         * 结束回调
         */
        fun onFinishForFreeTime()
    }

    private val updateRunnable = object : Runnable {
        override fun run() {
            val elapsedTime = System.currentTimeMillis() - startTime
            val elapsedSeconds = (elapsedTime / 1000).toInt()
            // Remaining time comes from wall-clock time since start, and resume never moves
            // startTime. Pausing at 100 s left for 30 s therefore resumes at 70 s.
            val remainingSeconds = totalDuration - elapsedSeconds

            println("FreeTime remainingSeconds-----:$remainingSeconds")
            if (remainingSeconds > 0) {
                callback?.onCountdownForFreeTime(remainingSeconds)
                // The delay aligns ticks to the next whole wall-clock second: at x.300 s it waits
                // 700 ms.
                handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000)
            } else {
                callback?.onCountdownForFreeTime(0)
                callback?.onFinishForFreeTime()

                // stop sets isFinished, which is what allows the next start.
                stop()
            }
        }
    }


    fun pause() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
    }

    fun resume() {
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
}
