/*
 * Runs two independent main-thread timers that share one callback. The trigger timer calls
 * onTriggerQualityCard once, after triggerDurationSeconds, and then stops. The experience timer
 * calls onQualityCardExpiring once when 10 or fewer seconds remain and onQualityCardExperienceEnd
 * at zero. A start is ignored while that timer runs. stopTriggerTimer cancels only the trigger
 * timer, and stopAll cancels both. Durations are read on every tick, so debug overrides or a new
 * experienceDurationSeconds apply at the next check.
 */
package com.sydalix.hm_cloud

import android.os.Handler
import android.os.Looper

/**
 * 颜值卡推荐计时器管理器
 * 统一管理 2 种计时：
 * 1. 触发逻辑计时：0-10分钟（触发颜值卡推荐弹窗）
 * 2. 弹窗体验计时：1分钟
 */
object TimerManagerForQualityCard {

    /** 调试用：覆盖触发计时时长（秒），null 则使用默认值 */
    var debugTriggerSeconds: Int? = null

    /** 触发计时默认时长（秒）：10分钟 */
    private const val TRIGGER_DURATION_SECONDS_DEFAULT = 600

    /** 触发计时实际时长（秒） */
    private val triggerDurationSeconds: Int
        get() = debugTriggerSeconds ?: TRIGGER_DURATION_SECONDS_DEFAULT

    /** 即将到期提示阈值（秒） */
    private const val EXPIRING_THRESHOLD_SECONDS = 10
    /**
     * Experience length in seconds, read on each experience tick.
     */
    var experienceDurationSeconds = 60

    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null

    // 计时1：触发逻辑
    private var triggerRunning = false
    private var triggerStartTime: Long = 0

    // 计时2：体验倒计时
    private var experienceRunning = false
    private var experienceStartTime: Long = 0
    /**
     * Cleared on each experience start so the expiring warning fires once per run.
     */
    private var expiringNotified = false

    fun registerCallback(cb: Callback) {
        callback = cb
    }

    /**
     * 启动触发计时（从 0 开始计时 10 分钟）
     */
    fun startTriggerTimer() {
        // A repeated start does not move triggerStartTime, so an earlier start keeps counting.
        if (triggerRunning) return
        triggerStartTime = System.currentTimeMillis()
        triggerRunning = true
        handler.post(triggerRunnable)
    }

    /**
     * 停止触发计时
     */
    fun stopTriggerTimer() {
        triggerRunning = false
        handler.removeCallbacks(triggerRunnable)
    }

    /**
     * 启动体验计时（1分钟后到期）
     */
    fun startExperienceTimer() {
        if (experienceRunning) return
        experienceStartTime = System.currentTimeMillis()
        experienceRunning = true
        expiringNotified = false
        handler.post(experienceRunnable)
    }

    /**
     * 停止所有计时器
     */
    fun stopAll() {
        triggerRunning = false
        experienceRunning = false
        handler.removeCallbacks(triggerRunnable)
        handler.removeCallbacks(experienceRunnable)
    }

    private val triggerRunnable = object : Runnable {
        override fun run() {
            val elapsedSec = ((System.currentTimeMillis() - triggerStartTime) / 1000).toInt()
            // With debugTriggerSeconds = 5, the first tick at or after 5 whole seconds fires the
            // callback.
            if (elapsedSec >= triggerDurationSeconds) {
                // The flag is cleared before the callback, so the callback itself can call
                // startTriggerTimer again.
                triggerRunning = false
                callback?.onTriggerQualityCard()
            } else {
                handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000)
            }
        }
    }

    private val experienceRunnable = object : Runnable {
        override fun run() {
            val elapsedSec = ((System.currentTimeMillis() - experienceStartTime) / 1000).toInt()
            val remaining = experienceDurationSeconds - elapsedSec

            when {
                // The end check comes first, so a duration of 0 ends on the first tick without any
                // expiring warning.
                remaining <= 0 -> {
                    experienceRunning = false
                    callback?.onQualityCardExperienceEnd()
                }
                // With the default 60 s the warning fires at the tick showing 10 remaining. A
                // duration of 10 or less warns on the very first tick.
                remaining <= EXPIRING_THRESHOLD_SECONDS && !expiringNotified -> {
                    expiringNotified = true
                    callback?.onQualityCardExpiring()
                    handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000)
                }
                else -> {
                    handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000)
                }
            }
        }
    }

    interface Callback {
        /** 触发逻辑计时器到期 */
        fun onTriggerQualityCard()

        /** 体验计时即将结束（剩余≤10秒） */
        fun onQualityCardExpiring()

        /** 体验计时到期 */
        fun onQualityCardExperienceEnd()
    }
}
