package com.elvazo.ltadsdk.impl

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * Keeps the events buffered in memory also in a file, one JSON line each, so they survive until
 * they are moved into the database.
 */
class MemoryEventCache(context: Context) {
    private val file = File(context.filesDir, "yltmbad/syad_event.wal")

    @Synchronized
    fun add(record: EventRecord) {
        try {
            file.parentFile?.mkdirs()
            file.appendText(record.toJson().toString() + "\n")
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    @Synchronized
    fun load(): List<EventRecord>? {
        if (!file.exists()) return null
        return try {
            file.readLines().filter { it.isNotBlank() }.map { EventRecord.fromJson(JSONObject(it)) }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            null
        }
    }

    @Synchronized
    fun clear() {
        file.delete()
    }
}
