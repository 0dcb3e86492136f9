/*
 * Decides whether an ad slot may make another request, by checking daily request and show counts
 * and a minimum gap since the last show, all kept in preferences. Each record is stored as
 * "<millis>_<count>" under a key for the slot. The readers reset the count to 0 when the stored
 * time falls on a different calendar day than now. checkAdRequest reads both records and, when it
 * allows a request, writes the incremented request count. recordShow is the only writer of the
 * show record here, so the show cap and the interval only work if callers record each show.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.text.TextUtils
import com.sy.adsdk.api.internal.AdCodeConfig
import java.util.Calendar

/**
 * 广告请求的频率校验
 */
object AdFrequencyChecker {

    /**
     * The checks run in order: daily request cap, then daily show cap, then minimum gap. The first
     * one that fails returns a refusal without changing the stored counts. A limit of 0 or less
     * turns that check off.
     */
    fun checkAdRequest(ctx: Context?, config: AdCodeConfig): ReqDecision {
        try {
            val impFreqByDay = config.impFreq
            val reqFreqByDay = config.reqFreq
            val minReqInterval = config.minReqInterval
            val reqRecord = getReqRecord(ctx, config.slotId)
            val showRecord = getShowRecord(ctx, config.slotId)
            if (Logger.enabled) {
                val sb = StringBuilder()
                sb.append("adType=").append(config.adType).append(", ")
                sb.append("slotId=").append(config.slotId).append(", ")
                sb.append("impFreqByDay=").append(impFreqByDay).append(", ")
                sb.append("reqFreq=").append(reqFreqByDay).append(", ")
                sb.append("minImpInterval=").append(minReqInterval).append(", ")
                Logger.instance.log(sb.toString())
                Logger.instance.log("reqRecord=" + reqRecord)
                Logger.instance.log("showRecord=" + showRecord)
            }
            if (reqFreqByDay > 0 && reqRecord.slotDayReqCount >= reqFreqByDay) {
                val decision = ReqDecision()
                decision.allowed = false
                decision.reqCount = reqRecord.slotDayReqCount
                decision.showCount = showRecord.slotDayShowCount
                return decision
            }
            if (impFreqByDay > 0 && showRecord.slotDayShowCount >= impFreqByDay) {
                val decision = ReqDecision()
                decision.allowed = false
                decision.reqCount = reqRecord.slotDayReqCount
                decision.showCount = showRecord.slotDayShowCount
                return decision
            }
            // With no show recorded, slotLastShowTime is 0, so the gap equals the current epoch
            // time and this check passes. Example: with minReqInterval 30000 and the last show
            // 10000 ms ago, the request is refused.
            if (minReqInterval > 0 && System.currentTimeMillis() - showRecord.slotLastShowTime < minReqInterval) {
                val decision = ReqDecision()
                decision.allowed = false
                decision.reqCount = reqRecord.slotDayReqCount
                decision.showCount = showRecord.slotDayShowCount
                return decision
            }
            // Only allowed requests are counted. The time saved is now, so the next read treats
            // the count as today's. Example: a stored count of 2 from today becomes "<now>_3", and
            // reqCount is 3.
            val key = "ad_slot_req_count_" + config.slotId
            val current = System.currentTimeMillis()
            PreferenceStore.put(ctx, key, current.toString() + "_" + (reqRecord.slotDayReqCount + 1))
            val decision = ReqDecision()
            decision.allowed = true
            decision.reqCount = reqRecord.slotDayReqCount + 1
            decision.showCount = showRecord.slotDayShowCount
            return decision
        } catch (t: Throwable) {
            Logger.instance.logException(t)
            val decision = ReqDecision()
            decision.allowed = false
            decision.reqCount = 1
            decision.showCount = 0
            return decision
        }
    }

    /**
     * Returns count 0 and time 0 when the value is empty, has no "_", or does not split into
     * exactly two parts. When the count is reset for a new day, the stored time is still returned.
     */
    fun getReqRecord(ctx: Context?, slotId: String): AdRecord {
        val key = "ad_slot_req_count_$slotId"
        var value: String? = PreferenceStore.getValue(ctx, key, "") as String?
        val r = AdRecord()
        if (Logger.enabled) {
            Logger.instance.log("value=" + value)
        }
        val current = System.currentTimeMillis()
        var count = 0
        var time: Long = 0
        if (!TextUtils.isEmpty(value) && value!!.contains("_")) {
            val a = value.split("_")
            if (a.size == 2) {
                time = a[0].toLong()
                count = a[1].toInt()
                val now = Calendar.getInstance()
                now.timeInMillis = current
                val saved = Calendar.getInstance()
                saved.timeInMillis = time
                // The calendar fields come from the device's default time zone, so the count
                // resets at local midnight rather than 24 hours after the last save.
                if (
                    now[Calendar.YEAR] != saved[Calendar.YEAR] ||
                    now[Calendar.MONTH] != saved[Calendar.MONTH] ||
                    now[Calendar.DAY_OF_MONTH] != saved[Calendar.DAY_OF_MONTH]
                ) {
                    count = 0
                }
            }
        }
        r.slotLastReqTime = time
        r.slotDayReqCount = count
        return r
    }

    /**
     * Uses the same parsing and day reset as getReqRecord, but on the show key. The time it
     * returns feeds the interval check in checkAdRequest.
     */
    fun getShowRecord(ctx: Context?, slotId: String): AdRecord {
        val key = "ad_slot_show_count_$slotId"
        var value: String? = PreferenceStore.getValue(ctx, key, "") as String?
        var count = 0
        var time: Long = 0
        val r = AdRecord()
        val current = System.currentTimeMillis()
        if (!TextUtils.isEmpty(value) && value!!.contains("_")) {
            val a = value.split("_")
            if (a.size == 2) {
                time = a[0].toLong()
                count = a[1].toInt()
                val now = Calendar.getInstance()
                now.timeInMillis = current
                val saved = Calendar.getInstance()
                saved.timeInMillis = time
                if (
                    now[Calendar.YEAR] != saved[Calendar.YEAR] ||
                    now[Calendar.MONTH] != saved[Calendar.MONTH] ||
                    now[Calendar.DAY_OF_MONTH] != saved[Calendar.DAY_OF_MONTH]
                ) {
                    count = 0
                }
            }
        }
        r.slotLastShowTime = time
        r.slotDayShowCount = count
        return r
    }

    /**
     * Adds one to today's show count or starts over at 1. Example: "<yesterday>_5" becomes
     * "<now>_1" and "<earlier today>_5" becomes "<now>_6". A value with "_" that does not split
     * into two parts keeps time 0, whose date is not today, so it also restarts at 1.
     */
    fun recordShow(ctx: Context?, slotId: String) {
        val key = "ad_slot_show_count_$slotId"
        val current = System.currentTimeMillis()
        val value = PreferenceStore.getValue(ctx, key, "") as String?
        var count = 0
        var time: Long = 0
        if (!TextUtils.isEmpty(value) && value!!.contains("_")) {
            val a = value.split("_")
            if (a.size == 2) {
                time = a[0].toLong()
                count = a[1].toInt()
            } else {
                count = 1
            }
            val now = Calendar.getInstance()
            now.timeInMillis = current
            val saved = Calendar.getInstance()
            saved.timeInMillis = time
            if (
                now[Calendar.YEAR] == saved[Calendar.YEAR] &&
                now[Calendar.MONTH] == saved[Calendar.MONTH] &&
                now[Calendar.DAY_OF_MONTH] == saved[Calendar.DAY_OF_MONTH]
            ) {
                count++
            } else {
                count = 1
            }
        } else {
            count = 1
        }
        PreferenceStore.put(ctx, key, current.toString() + "_" + count)
    }

    /**
     * Result of checkAdRequest. When the request is allowed, reqCount includes the request just
     * counted.
     */
    class ReqDecision {
        var allowed = false
        var reqCount = 0
        var showCount = 0
    }

    /**
     * This object sets only slotLastShowTime, slotLastReqTime, slotDayReqCount and
     * slotDayShowCount.
     */
    data class AdRecord(
        var slotCodeDayShowCount: Int = 0, var slotCodeHourShowCount: Int = 0,
        var slotCodeLastShowHour: Int = 0, var slotCodeLastShowTime: Long = 0,
        var slotLastShowTime: Long = 0, var slotLastReqTime: Long = 0,
        var slotDayReqCount: Int = 0, var slotDayShowCount: Int = 0
    )

}
