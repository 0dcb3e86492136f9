/*
 * Keeps one lazily created, process-wide store of download records in a single SQLite table. It
 * offers lookups by download id, URL or package name, and deletes by id or by file path. Reads go
 * through readableDb and writes through writableDb, and while the needed one is null the method
 * returns null or 0 without touching SQLite. Any Throwable inside a query or delete is logged and
 * becomes that same empty result.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DownloadDatabase {
    var helper: DownloadDbHelper? = null
    var writableDb: SQLiteDatabase? = null
    var readableDb: SQLiteDatabase? = null
    var initialized: Boolean = false

    companion object DownloadDbHolder {
        val instance: DownloadDatabase
            get() {
                return instanceLazy.value
            }
        /**
         * With SYNCHRONIZED mode, the first access from any thread runs
         * DownloadDatabaseInitializer once under a lock, and every later access gets that same
         * instance.
         */
        val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DownloadDatabaseInitializer)
    }

    /**
     * Raising the version number runs onUpgrade, which does nothing, so an existing table keeps
     * the columns it was created with.
     */
    inner class DownloadDbHelper(context: Context) : SQLiteOpenHelper(context, "yltmbadsdk_dld.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase?) {
            if (db == null)
                return
            // id is autoincrement, while downloadId, downloadUrl and appPkgName carry no unique
            // constraint, so one lookup value can match several rows.
            db.execSQL("create table DownloadRecord (id INTEGER primary key autoincrement,downloadId TEXT, downloadUrl TEXT, appName TEXT, appIcon TEXT, appPkgName Text, appVersion TEXT, destFilePath TEXT, status INTEGER, downloadedBytes INTEGER, totalBytes INTEGER, createTime INTEGER, lastModified INTEGER, checksum TEXT,priority INTEGER, retryCount INTEGER, allowNetType INTEGER, notificationId INTEGER, requestId TEXT, suffixType TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        }
    }

    fun findByDownloadId(downloadId: String): DownloadRecord? {
        var db = readableDb ?: return null
        try {
            var where = "downloadId=?"
            val cursor = db.query("DownloadRecord", null, where, arrayOf(downloadId), null, null, null)
            // use closes the cursor on every exit from the block, including the early returns.
            cursor.use {
                if (it.count <= 0)
                    return null
                // Only the first matching row is read, and with several matches the order is
                // whatever SQLite yields, since no orderBy is given.
                if (!it.moveToFirst())
                    return null
                return DownloadRecord.fromCursor(it)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return null
    }

    fun findByUrl(url: String): DownloadRecord? {
        var db = readableDb ?: return null
        try {
            var where = "downloadUrl=?"
            val cursor = db.query("DownloadRecord", null, where, arrayOf(url), null, null, null)
            cursor.use {
                if (it.count <= 0)
                    return null
                if (!it.moveToFirst())
                    return null
                return DownloadRecord.fromCursor(it)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return null
    }

    fun findByPackageName(pkgName: String): DownloadRecord? {
        var db = readableDb ?: return null
        try {
            var where = "appPkgName=?"
            val cursor = db.query("DownloadRecord", null, where, arrayOf(pkgName), null, null, null)
            cursor.use {
                if (it.count <= 0)
                    return null
                if (!it.moveToFirst())
                    return null
                return DownloadRecord.fromCursor(it)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return null
    }

    fun deleteRecord(downloadId: String): Int {
        SdkLogger.logIfEnabled("deleteRecord downloadId=" + downloadId)
        var db = writableDb ?: return 0
        try {
            // Returns the number of rows removed, which is 0 when none matched.
            return db.delete("DownloadRecord", "downloadId=?", arrayOf(downloadId))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return 0
    }

    fun deleteByFilePaths(urls: List<String>): Int {
        var count = 0
        // An empty list returns 0 before touching the database, since "in ()" would not be valid
        // SQL.
        if (urls.isNullOrEmpty())
            return count
        var db = writableDb ?: return count
        try {
            // The clause gets one placeholder per path, e.g. two paths give "destFilePath in
            // (?,?)", and the paths are bound in the same order.
            var where = "destFilePath in (" + urls.joinToString(",") { "?" } + ")"
            return db.delete("DownloadRecord", where, urls.toTypedArray())
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
        return count
    }

}

/** Creates the one DownloadDatabase of the process. */
object DownloadDatabaseInitializer : () -> DownloadDatabase {
    override fun invoke(): DownloadDatabase = DownloadDatabase()
}
