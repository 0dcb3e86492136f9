package com.elvazo.ltadsdk.impl

import android.database.Cursor
import org.json.JSONObject

/**
 * One stored event: its name, the encrypted report (eventInfo), when it happened, the retry
 * count, the SDK version and the event format.
 */
class EventRecord(
    var id: Long,
    val eventId: String,
    val eventInfo: String?,
    val timestamp: Long,
    var retry: Int,
    val version: String?,
    val type: Int
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("eventId", eventId)
        put("eventInfo", eventInfo ?: "")
        put("timestamp", timestamp)
        put("version", version ?: "")
        put("type", type)
    }

    /** The form sent to the tracking server, or null when the record holds no report. */
    fun toUploadJson(): JSONObject? {
        val info = eventInfo ?: return null
        return try {
            JSONObject(info).apply {
                put("event_id", eventId)
                put("ts", timestamp)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            null
        }
    }

    companion object {
        fun fromCursor(c: Cursor): EventRecord = EventRecord(
            c.getLong(c.getColumnIndexOrThrow("id")),
            c.getString(c.getColumnIndexOrThrow("eventId")) ?: "",
            c.getString(c.getColumnIndexOrThrow("eventInfo")),
            c.getLong(c.getColumnIndexOrThrow("timestamp")),
            c.getString(c.getColumnIndexOrThrow("retry"))?.toIntOrNull() ?: 0,
            c.getString(c.getColumnIndexOrThrow("version")),
            17
        )

        fun fromJson(json: JSONObject): EventRecord = EventRecord(
            0, json.optString("eventId"), json.optString("eventInfo"), json.optLong("timestamp"),
            0, json.optString("version"), json.optInt("type", 17)
        )
    }
}
