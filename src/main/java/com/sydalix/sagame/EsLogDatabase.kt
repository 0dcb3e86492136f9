package com.sydalix.sagame

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * SQLite store of the log upload: a key/value table (the user id) and the queue of log rows waiting to be
 * posted.
 */
class EsLogDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE kv (k TEXT PRIMARY KEY, v TEXT)")
        db.execSQL(
            "CREATE TABLE pending_log (id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL, " +
                "params_json TEXT NOT NULL, local_time_ms INTEGER NOT NULL, retry_count INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun getKv(key: String): String? {
        readableDatabase.rawQuery("SELECT v FROM kv WHERE k = ?", arrayOf(key)).use { c ->
            return if (c.moveToFirst()) c.getString(0) else null
        }
    }

    /** A null value removes the key. */
    fun putKv(key: String, value: String?) {
        if (value == null) {
            writableDatabase.delete("kv", "k = ?", arrayOf(key))
        } else {
            writableDatabase.insertWithOnConflict(
                "kv", null,
                ContentValues().apply { put("k", key); put("v", value) },
                SQLiteDatabase.CONFLICT_REPLACE
            )
        }
    }

    /** The oldest [limit] rows. */
    fun queryPending(limit: Int): List<PendingEsLog> {
        val rows = mutableListOf<PendingEsLog>()
        readableDatabase.rawQuery(
            "SELECT id, event, params_json, local_time_ms, retry_count FROM pending_log ORDER BY id LIMIT ?",
            arrayOf(limit.toString())
        ).use { c ->
            while (c.moveToNext()) {
                rows.add(PendingEsLog(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4)))
            }
        }
        return rows
    }

    fun insert(log: PendingEsLog): Long {
        return writableDatabase.insert("pending_log", null, ContentValues().apply {
            put("event", log.event)
            put("params_json", log.paramsJson)
            put("local_time_ms", log.localTimeMs)
            put("retry_count", log.retryCount)
        })
    }

    fun delete(id: Long) {
        writableDatabase.delete("pending_log", "id = ?", arrayOf(id.toString()))
    }

    fun count(): Int {
        readableDatabase.rawQuery("SELECT COUNT(*) FROM pending_log", null).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }

    companion object {
        private const val DB_NAME = "es_log.db"
        private const val DB_VERSION = 1

        @Volatile
        private var instance: EsLogDatabase? = null

        fun get(context: Context): EsLogDatabase {
            return instance ?: synchronized(this) {
                instance ?: EsLogDatabase(context.applicationContext).also { instance = it }
            }
        }
    }
}
