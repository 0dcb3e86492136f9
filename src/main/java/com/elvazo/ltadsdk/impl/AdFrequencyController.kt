/*
 * Enforces per-slot daily request and show limits, kept in PreferenceStore as "<millis>_<count>"
 * strings under ad_slot_req_count_<slotId> and ad_slot_show_count_<slotId>. checkFrequency reads
 * both records, rejects when the daily request cap, daily show cap or minimum interval since the
 * last show is hit, and otherwise writes the request count plus one and allows. The show count
 * only grows when recordShow is called. Both readers reset the count to 0 when the stored time
 * falls on an earlier calendar day, and return zeros for empty or malformed values.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.text.TextUtils
import com.elvazo.ltadsdk.api.internal.AdCodeConfig
import java.util.Calendar

object AdFrequencyController {
    /**
     * A limit of 0 or less turns that check off. Only the allowed path writes, so rejected
     * attempts do not raise the request count. Any exception, such as a null slotId or a
     * non-numeric stored part, ends in the rejection at the bottom.
     */
    fun checkFrequency(context: Context?, adConfigItem: AdCodeConfig): FreqDecision {
        try {
            val maxImpCountByDay = adConfigItem.impFreq
            val reqLimitByDay = adConfigItem.reqFreq
            val minReqInterval = adConfigItem.minReqInterval
            val requestRecord = getRequestRecord(context, adConfigItem.slotId!!)
            val showRecord = getShowRecord(context, adConfigItem.slotId!!)
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled(
                    "adType=" + adConfigItem.adType + ", slotId=" + adConfigItem.slotId + ", impFreqByDay=" + maxImpCountByDay + ", reqFreq=" + reqLimitByDay + ", minImpInterval=" + minReqInterval + ", "
                )
                SdkLogger.logIfEnabled("reqRecord=$requestRecord")
                SdkLogger.logIfEnabled("showRecord=$showRecord")
            }

            // Example: reqFreq 5 with 5 requests stored today is rejected, and the count stays at
            // 5.
            if (reqLimitByDay > 0 && requestRecord.slotDayReqCount >= reqLimitByDay) {
                return FreqDecision().apply {
                    allowed = false
                    requestCount = requestRecord.slotDayReqCount
                    showCount = showRecord.slotDayShowCount
                }
            }

            if (maxImpCountByDay > 0 && showRecord.slotDayShowCount >= maxImpCountByDay) {
                return FreqDecision().apply {
                    allowed = false
                    requestCount = requestRecord.slotDayReqCount
                    showCount = showRecord.slotDayShowCount
                }
            }


            // 检查最小展示间隔
            if (minReqInterval > 0) {
                val currentTime = System.currentTimeMillis()
                // The interval is measured from the last show, not the last request; with no
                // stored show the time is 0, so the gap is huge and the check passes.
                if (currentTime - showRecord.slotLastShowTime < minReqInterval) {
                    return FreqDecision().apply {
                        allowed = false
                        requestCount = requestRecord.slotDayReqCount
                        showCount = showRecord.slotDayShowCount
                    }
                }
            }


            val putKey = "ad_slot_req_count_${adConfigItem.slotId }"
            // getRequestRecord has already zeroed a count from an earlier day, so yesterday's
            // "t_3" becomes "now_1" on the first request today.
            val putValue = "${System.currentTimeMillis()}_${requestRecord.slotDayReqCount+1}"

            PreferenceStore.put(context, putKey,putValue)
            return FreqDecision().apply {
                allowed = true
                requestCount = requestRecord.slotDayReqCount + 1
                showCount = showRecord.slotDayShowCount
            }
        }catch (t: Throwable){
            SdkLogger.logException(t)
        }
        // Fallback after an exception: not allowed, reporting requestCount 1 and showCount 0.
        return FreqDecision().apply {
            allowed = false
            requestCount = 1
            showCount = 0
        }
    }

    /**
     * slotLastShowTime keeps the stored time even when the count is reset for a new day, so the
     * interval check still sees it. A value without "_" or with other than two parts gives zeros;
     * a non-numeric part throws to the caller.
     */
    fun getShowRecord(context: Context?, slotId: String): AdRecord {
        val key = "ad_slot_show_count_$slotId"
        val value = PreferenceStore.get(context, key, "") as String?
        val result = AdRecord()
        val currentTime = System.currentTimeMillis()
        var valueTime = 0L
        var valueCountStr = 0
        if (!TextUtils.isEmpty(value) && value!!.contains("_")) {
            val valueArray = value.split("_")
            if (valueArray.size == 2) {
                valueTime = valueArray[0].toLong()
                valueCountStr = valueArray[1].toInt()
                val now = Calendar.getInstance().apply {
                    timeInMillis = currentTime
                }
                val last = Calendar.getInstance().apply {
                    timeInMillis = valueTime
                }
                // Compares year, month and day in the default time zone, so 23:59 and 00:01 the
                // next day count as different days.
                val isSameDay =
                    now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                            now.get(Calendar.MONTH) == last.get(Calendar.MONTH) &&
                            now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH)
                if (!isSameDay) {
                    valueCountStr = 0
                }
            }
        }
        result.slotLastShowTime = valueTime
        result.slotDayShowCount = valueCountStr
        return result
    }

    /**
     * The count starts at 1 and only grows on a same-day stored value: same-day "t_2" writes
     * "now_3", yesterday's "t_2" writes "now_1". A value with "_" but not two parts leaves
     * valueTime at 0, which is never the same day, so it writes 1.
     */
    fun recordShow(context: Context?, slotId: String) {
        val key = "ad_slot_show_count_$slotId"
        val currentTime = System.currentTimeMillis()
        val value = PreferenceStore.get(context, key, "") as String?
        var valueTime = 0L
        var valueCountStr = 1
        if (!TextUtils.isEmpty(value) && value!!.contains("_")) {
            var lastCount = 1
            val valueArray = value.split("_")
            if (valueArray.size == 2) {
                valueTime = valueArray[0].toLong()
                lastCount = valueArray[1].toInt()
            }

            val now = java.util.Calendar.getInstance().apply {
                timeInMillis = currentTime
            }
            val last = java.util.Calendar.getInstance().apply {
                timeInMillis = valueTime
            }

            val isSameDay =
                now.get(java.util.Calendar.YEAR) == last.get(java.util.Calendar.YEAR) &&
                        now.get(java.util.Calendar.MONTH) == last.get(java.util.Calendar.MONTH) &&
                        now.get(java.util.Calendar.DAY_OF_MONTH) == last.get(java.util.Calendar.DAY_OF_MONTH)

            if (isSameDay) {
                valueCountStr = lastCount + 1
            }
        }

        val putKey = "$key"
        val putValue = "${currentTime}_${valueCountStr}"

        PreferenceStore.put(context, putKey,putValue)
    }
    /**
     * Mirrors getShowRecord for the request key, filling slotLastReqTime and slotDayReqCount
     * instead.
     */
    fun getRequestRecord(context: Context?, slotId: String): AdRecord {
        val key = "ad_slot_req_count_$slotId"
        val value = PreferenceStore.get(context, key, "") as String?
        val result = AdRecord()

        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("value=$value")
        }

        val currentTime = System.currentTimeMillis()
        var valueTime = 0L
        var valueCountStr = 0
        if (!TextUtils.isEmpty(value) && value!!.contains("_")) {
            val valueArray = value.split("_")
            if (valueArray.size == 2) {
                valueTime = valueArray[0].toLong()
                valueCountStr = valueArray[1].toInt()
                val now = Calendar.getInstance().apply {
                    timeInMillis = currentTime
                }
                val last = Calendar.getInstance().apply {
                    timeInMillis = valueTime
                }
                val isSameDay =
                    now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                            now.get(Calendar.MONTH) == last.get(Calendar.MONTH) &&
                            now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH)
                if (!isSameDay) {
                    valueCountStr = 0
                }
            }
        }
        result.slotLastReqTime = valueTime
        result.slotDayReqCount = valueCountStr
        return result
    }

    /**
     * requestCount includes the current request only when allowed is true; showCount is today's
     * count as read.
     */
    class FreqDecision {
        var allowed: Boolean = false
        var requestCount: Int = 0
        var showCount: Int = 0

    }
    /**
     * Of these fields, this object only sets slotLastShowTime, slotLastReqTime, slotDayReqCount
     * and slotDayShowCount; the rest keep their defaults here.
     */
    data class AdRecord(
        var slotCodeDayShowCount: Int = 0,
        var slotCodeHourShowCount: Int = 0,
        var slotCodeLastShowHour: Int = 0,
        var slotCodeLastShowTime: Long = 0L,
        var slotLastShowTime: Long = 0L,
        var slotLastReqTime: Long = 0L,
        var slotDayReqCount: Int = 0,
        var slotDayShowCount: Int = 0
    )
}
