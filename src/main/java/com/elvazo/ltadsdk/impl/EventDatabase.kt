/*
 * Stores analytics events in the SQLite table EventInfo. insert and insertBatch add rows, query
 * reads up to a batch of them and dataSize counts them. No method here assigns the two database
 * handles; while one is null, the methods that use it return 0, -1 or an empty list.
 */
package com.elvazo.ltadsdk.impl

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EventDatabase{
    var readableDb:SQLiteDatabase? = null
    var writableDb:SQLiteDatabase? = null
    var opened = false
    /**
     * Schema version 1 with an empty onUpgrade; the retry column is created, but neither insert
     * method here fills it.
     */
    inner class OpenHelper(context: Context) : SQLiteOpenHelper(context, "syadsdk_event.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase?) {
            db?.execSQL("create table EventInfo (id INTEGER primary key autoincrement," +
                    "eventId TEXT, timestamp INTEGER, eventInfo TEXT, version TEXT, retry TEXT)")
        }
        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

        }
    }
    var allowWrite = false
        get() = field

    /**
     * Counts all rows; a null handle, an empty cursor or any error gives 0.
     */
    fun dataSize(): Long {
        try {
            val countCursor = readableDb?.rawQuery("SELECT COUNT(*) FROM EventInfo", null)
            return countCursor?.use {
                if (it.moveToFirst()) {
                    it.getInt(0).toLong()
                } else {
                    0L
                }
            } ?: 0L
        }catch (t:Throwable){
            return 0L
        }
    }

    /**
     * Returns the new row id, or -1 when writableDb is null or the insert throws; null text fields
     * are put as null.
     */
    fun insert(eventInfo: EventRecord):Long {
        val contentValues = ContentValues()
        contentValues.put("eventId", eventInfo.eventId)
        contentValues.put("eventInfo", eventInfo.eventInfo)
        contentValues.put("timestamp", eventInfo.timestamp)
        contentValues.put("version", eventInfo.version)
        return try {
            writableDb?.insert("EventInfo",null,contentValues) ?: -1
        }catch (t:Throwable){
            -1
        }
    }

    fun query(batchSize: Int):MutableList<EventRecord> {
        // The row limit is batchSize and there is no ORDER BY, so rows come back in SQLite's
        // default order; exceptions from the query reach the caller.
        return readableDb?.query("EventInfo", null, null, null, null, null, null, batchSize.toString())?.use {
            mutableListOf<EventRecord>().apply {
                while (it.moveToNext()) {
                    add(EventRecord.fromCursor(it))
                }
            }
        } ?: mutableListOf()
    }

    fun insertBatch(infoList: List<EventRecord>): Int {
        var db = writableDb
        if(db!=null){
            try {
                // All rows go in one transaction. If any insert throws, setTransactionSuccessful
                // is skipped, endTransaction in finally rolls the whole batch back, and the method
                // returns -1. Three records inserted return 3.
                db.beginTransaction()
                db.compileStatement("INSERT INTO EventInfo (eventId, eventInfo, timestamp, version) VALUES (?, ?, ?, ?)").use { stmt ->

                for (eventInfo in infoList) {
                    stmt.bindString(1, eventInfo.eventId)
                    // Null eventInfo and version are bound as empty strings, whereas insert keeps
                    // them null.
                    stmt.bindString(2, eventInfo.eventInfo ?: "")
                    stmt.bindLong(3, eventInfo.timestamp)
                    stmt.bindString(4, eventInfo.version ?: "")
                    stmt.executeInsert()
                    stmt.clearBindings()
                }
                }
                db.setTransactionSuccessful()
                return infoList.size
            }catch (t:Throwable){
                SdkLogger.logException(t)
                return -1
            }finally {
                db.endTransaction()
            }
        }
        return -1
    }

}
