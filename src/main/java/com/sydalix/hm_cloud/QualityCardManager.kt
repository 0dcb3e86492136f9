/*
 * Limits how often the quality card can be recommended. canTrigger combines an in-memory session
 * flag with two values kept through SPUtils: the last trigger date and a lifetime count.
 * recordTrigger updates all three, and resetSession clears only the session flag. Callers check
 * canTrigger before showing the card and call recordTrigger when they show it.
 */
package com.sydalix.hm_cloud

import android.util.Log

import com.blankj.utilcode.util.SPUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 颜值卡全局静态缓存管理
 *
 * 功能：控制颜值卡推荐的触发次数
 * "每日仅限触发一次"
 */
object QualityCardManager {

    /** SP 存储的键 */
    private const val KEY_QUALITY_CARD_LAST_DATE = "quality_card_last_date"
    /**
     * The lifetime count only ever grows here; nothing in this object lowers or clears it.
     */
    private const val KEY_QUALITY_CARD_TOTAL_COUNT = "quality_card_total_count"

    /** 当前 session 是否已触发 */
    private var sessionTriggered = false

    /** 调试用：跳过每日限制 */
    var debugSkipDailyLimit = false

    /** 调试用：覆盖最大触发次数；null 则使用默认值3 */
    var debugMaxTotalCount: Int? = null

    /**
     * 检查今天是否还可以触发颜值卡
     */
    fun canTrigger(): Boolean {
        // Dates are compared as yyyyMMdd strings in the device's time zone, so the daily limit
        // rolls over at local midnight.
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val lastDate = SPUtils.getInstance().getString(KEY_QUALITY_CARD_LAST_DATE, "")
        val totalCount = SPUtils.getInstance().getInt(KEY_QUALITY_CARD_TOTAL_COUNT, 0)
        val maxCount = debugMaxTotalCount ?: 3
        val dailyOk = debugSkipDailyLimit || lastDate != today  // 每日限制
        // All three checks must pass. A trigger earlier today fails dailyOk, and a stored total of
        // 3 with the default max of 3 fails on every later day.
        val result = !sessionTriggered && dailyOk && totalCount < maxCount
        Log.d("ExitFlow", "[QualityCard] canTrigger=$result (sessionTriggered=$sessionTriggered, dailyOk=$dailyOk[lastDate=$lastDate today=$today skipDaily=$debugSkipDailyLimit], total=$totalCount maxCount=$maxCount)")
        return result
    }

    /**
     * 记录颜值卡触发（每日限次 + 全局限次）
     */
    fun recordTrigger() {
        sessionTriggered = true
        val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        SPUtils.getInstance().put(KEY_QUALITY_CARD_LAST_DATE, today)
        val totalCount = SPUtils.getInstance().getInt(KEY_QUALITY_CARD_TOTAL_COUNT, 0)
        // A missing count reads as 0, so the first recorded trigger stores 1.
        SPUtils.getInstance().put(KEY_QUALITY_CARD_TOTAL_COUNT, totalCount + 1)
    }

    /**
     * 重置 session 标记
     */
    fun resetSession() {
        sessionTriggered = false
    }
}
