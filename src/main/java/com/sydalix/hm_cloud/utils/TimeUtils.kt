package com.sydalix.hm_cloud.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /**
     * Local clock minus server clock in ms, taken from the date header of the last response.
     */
    var timeInterval: Long = 0
        private set

    fun setTimeInterval(interval: Long) {
        timeInterval = interval
    }

    /**
     * The server's current time by the last known offset.
     */
    fun serverTimeMillis(): Long = System.currentTimeMillis() - timeInterval

    /**
     * -1 when the text does not parse.
     */
    fun string2Millis(time: String, format: DateFormat): Long {
        return try {
            format.parse(time)?.time ?: -1
        } catch (e: ParseException) {
            -1
        }
    }

    fun formatTime(millis: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
