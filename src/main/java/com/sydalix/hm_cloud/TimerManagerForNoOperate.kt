/*
 * Watches for user inactivity. Each reset moves the start time to now and starts the main-thread
 * runnable if it is idle, so callers invoke reset on user activity. Nothing is reported for the
 * first 240 seconds. Up to 300 seconds the callback gets an mm:ss countdown, and after that it
 * gets a finish and the timer stops.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper

class TimerManagerForNoOperate private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: TimerCallback? = null
    private var isRunning = false
    private var startTime: Long = 0

    private val noOperateTime = 300 //无操作时间5分钟

    fun registerCallback(callback: TimerCallback) {
        this.callback = callback
    }


    companion object {
        val instance: TimerManagerForNoOperate by lazy {
            TimerManagerForNoOperate()
        }
    }

    fun reset() {
        startTime = System.currentTimeMillis()
        if (!isRunning){
            isRunning = true
            handler.post(updateRunnable)
        }
    }

    interface TimerCallback {

        /**
         * 倒计时回调
         */
        fun onCountdownForNoOperate(text: String)

        /**
         * 结束回调
         */
        fun onFinishForNoOperate()
    }

    private val updateRunnable = object : Runnable {
        override fun run() {
            val elapsedTime = System.currentTimeMillis() - startTime
            val elapsedSeconds = (elapsedTime / 1000).toInt()

            // Elapsed 250 gives remaining 50 and "00:50". Elapsed 295 gives "00:05". Elapsed 300
            // still reports "00:00", and finish comes at 301.
            if (elapsedSeconds >= 240) {
                if (elapsedSeconds > noOperateTime) {
                    callback?.onFinishForNoOperate()
                    stop()
                    return
                }else{
                    val remainingSeconds = noOperateTime - elapsedSeconds
                    if (remainingSeconds < 10){
                        callback?.onCountdownForNoOperate("00:0$remainingSeconds")
                    }else{
                        // The single leading "0" fits because remaining is at most 60 here.
                        // Elapsed 240 gives "01:00", and 185 seconds would only arise before the
                        // 240 s threshold.
                        callback?.onCountdownForNoOperate("0${remainingSeconds / 60}:" + (remainingSeconds % 60).toString().padStart(2, '0'))
                    }
                }
            }
            // Ticks align to whole seconds since startTime rather than wall-clock seconds. At 1.4
            // s elapsed the next tick is 600 ms later.
            handler.postDelayed(this, 1000 - elapsedTime % 1000)
        }
    }

    fun stop() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
    }
}
