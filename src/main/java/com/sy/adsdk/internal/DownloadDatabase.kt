/*
 * Keeps download records in one SQLite table, looks them up by download id, package name or URL,
 * and deletes them by download id or file path. DbHelper creates the DownloadRecord table when the
 * database file is first made. Lookups run on readableDb and map the first matching row through
 * DownloadRecord.cursorMapper, while deletes run on writableDb. When a handle is null or SQLite
 * throws, the error is logged and the method returns null or 0 instead. The class is reached
 * through the shared instance.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DownloadDatabase {

    inner class DbHelper(context: Context) :
        SQLiteOpenHelper(context, "syadsdk_dld.db", null, 1) {
        override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
            // The columns here must match what DownloadRecord.cursorMapper reads, because every
            // lookup selects all columns.
            val prioritySql =
                "create table DownloadRecord (id INTEGER primary key autoincrement," +
                    "downloadId TEXT, downloadUrl TEXT, appName TEXT, appIcon TEXT, appPkgName Text, appVersion TEXT, destFilePath TEXT, " +
                    "status INTEGER, downloadedBytes INTEGER, totalBytes INTEGER, " +
                    "createTime INTEGER, lastModified INTEGER, checksum TEXT," +
                    "priority INTEGER, retryCount INTEGER, allowNetType INTEGER, notificationId INTEGER, requestId TEXT, suffixType TEXT)"
            sqLiteDatabase?.execSQL(prioritySql)
        }

        /**
         * Empty, so raising the version number passed to the constructor leaves an existing table
         * unchanged.
         */
        override fun onUpgrade(
            sqLiteDatabase: SQLiteDatabase?,
            old_version: Int,
            new_version: Int
        ) {
        }
    }

    fun queryByDownloadId(downloadId: String): DownloadRecord? {
        readableDb?.run {
            try {
                query(
                    "DownloadRecord", null, "downloadId=?",
                    arrayOf(downloadId), null, null, null
                ).use {
                    // When several rows match, only the first is returned, and with no orderBy
                    // SQLite picks the order.
                    if (it.count > 0 && it.moveToFirst()) {
                        // This return leaves the whole method from inside run and use, and use
                        // closes the cursor first.
                        return DownloadRecord.cursorMapper.fromCursor(it)
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
        return null
    }

    fun queryByPkgName(pkgName: String): DownloadRecord? {
        readableDb?.run {
            try {
                query(
                    "DownloadRecord",
                    null, "appPkgName=?", arrayOf(pkgName), null, null, null
                ).use {
                    if (it.count > 0 && it.moveToFirst()) {
                        return DownloadRecord.cursorMapper.fromCursor(it)
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
        return null
    }

    fun queryByUrl(url: String): DownloadRecord? {
        readableDb?.run {
            try {
                query("DownloadRecord", null, "downloadUrl=?", arrayOf(url), null, null, null).use {
                    if (it.count > 0 && it.moveToFirst()) {
                        return DownloadRecord.cursorMapper.fromCursor(it)
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
        return null
    }

    fun deleteRecord(downloadId: String): Int {
        Logger.instance.log("deleteRecord downloadId=$downloadId")
        // The Elvis fallback covers a null writableDb, and the catch covers a failing delete, so
        // both give 0.
        return writableDb?.run {
            try {
                // The result is the number of rows removed, so 0 also means no row had this
                // downloadId.
                delete("DownloadRecord", "downloadId=?", arrayOf(downloadId))
            } catch (e: Throwable) {
                Logger.instance.logException(e)
                0
            }
        } ?: 0
    }

    fun deleteRecords(urls: List<String>): Int {
        // Returns early because an empty list would build "in ()", which SQLite rejects as invalid
        // syntax.
        if (urls.isEmpty()) {
            return 0
        }
        return writableDb?.run {
            try {
                // Produces one placeholder per element, so three entries give "?,?,?".
                val urlsSelection = urls.joinToString(",") { "?" }
                // The values are matched against destFilePath, not downloadUrl.
                delete("DownloadRecord", "destFilePath in ($urlsSelection)", urls.toTypedArray())
            } catch (e: Throwable) {
                Logger.instance.logException(e)
                0
            }
        } ?: 0
    }

    private var helper: DbHelper? = null
    private var ready = false
    /**
     * Every query and delete reads these handles, and while they are null those calls return null
     * or 0.
     */
    private var writableDb: SQLiteDatabase? = null
    private var readableDb: SQLiteDatabase? = null

    companion object {
        /**
         * The instance is built on first access, and the lock makes concurrent first calls share
         * one object.
         */
        val instance: DownloadDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadDatabase() }
    }
}
