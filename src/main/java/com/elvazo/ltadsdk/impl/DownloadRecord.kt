/*
 * Holds one download's row as a mutable data class and converts it three ways: from a database
 * cursor, to a full set of ContentValues for inserting, and to a small set for progress updates.
 * It also builds the SYDownloadTask that the download processor works on. The column names used
 * when reading match the keys used when writing, so a record written by toContentValues reads back
 * through fromCursor.
 */
package com.elvazo.ltadsdk.impl

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor

import com.elvazo.ltadsdk.core.download.SYDownloadTask

/**
 * These defaults apply only when a record is built in code; createTime and lastModified read the
 * clock at each construction, so two records built at different times differ under equals.
 */
data class DownloadRecord(
    var downloadId: String = "",
    var downloadUrl: String = "",
    var appPkgName: String = "",
    var appVersion: String = "",
    var appName: String = "",
    var appIcon: String = "",
    var destFilePath: String = "",
    var status: Int = 1,
    var downloadedBytes: Long = 0,
    var totalBytes: Long = 0,
    var createTime: Long = System.currentTimeMillis(),
    var lastModified: Long = System.currentTimeMillis(),
    var checksum: String = "",
    var priority: Int = 5,
    var retryCount: Int = 0,
    var allowNetType: Int = 0,
    var notificationId: Int = 0,
    var requestId: String = "",
    var suffixType: String = ""
    ) {


    companion object DownloadRecordFactory {
        @SuppressLint("Range")
        fun fromCursor(cursor: Cursor): DownloadRecord {
            return DownloadRecord().apply {
                // Each field turns a NULL column into null and then falls back through the elvis
                // operator, so a NULL downloadId becomes the empty string.
                downloadId = cursor.getColumnIndex("downloadId").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                downloadUrl = cursor.getColumnIndex("downloadUrl").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                appPkgName = cursor.getColumnIndex("appPkgName").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                appVersion = cursor.getColumnIndex("appVersion").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                appName = cursor.getColumnIndex("appName").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                appIcon = cursor.getColumnIndex("appIcon").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                destFilePath = cursor.getColumnIndex("destFilePath").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                // A NULL status reads as 1, which matches the constructor default.
                status = cursor.getColumnIndex("status").let { if (cursor.isNull(it)) null else cursor.getInt(it) }?:1
                downloadedBytes = cursor.getColumnIndex("downloadedBytes").let { if (cursor.isNull(it)) null else cursor.getLong(it) }?:0L
                totalBytes = cursor.getColumnIndex("totalBytes").let { if (cursor.isNull(it)) null else cursor.getLong(it) }?:0L
                // The constructor stamps the current time, but a NULL createTime or lastModified
                // reads as 0.
                createTime = cursor.getColumnIndex("createTime").let { if (cursor.isNull(it)) null else cursor.getLong(it) }?:0L
                lastModified = cursor.getColumnIndex("lastModified").let { if (cursor.isNull(it)) null else cursor.getLong(it) }?:0L
                checksum = cursor.getColumnIndex("checksum").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                // A NULL priority reads as 0, not the constructor's 5.
                priority = cursor.getColumnIndex("priority").let { if (cursor.isNull(it)) null else cursor.getInt(it) }?:0
                retryCount = cursor.getColumnIndex("retryCount").let { if (cursor.isNull(it)) null else cursor.getInt(it) }?:0
                allowNetType = cursor.getColumnIndex("allowNetType").let { if (cursor.isNull(it)) null else cursor.getInt(it) }?:0
                notificationId = cursor.getColumnIndex("notificationId").let { if (cursor.isNull(it)) null else cursor.getInt(it) }?:0
                requestId = cursor.getColumnIndex("requestId").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
                suffixType = cursor.getColumnIndex("suffixType").let { if (cursor.isNull(it)) null else cursor.getString(it) }?:""
            }

        }
    }
    /**
     * Copies every field onto a new SYDownloadTask except lastModified and retryCount, which the
     * task does not receive here; destFilePath becomes filePath and downloadUrl becomes url.
     */
    fun toDownloadTask(): SYDownloadTask {
        val task = SYDownloadTask()
        task.url = downloadUrl
        task.downloadId = downloadId
        task.appPkgName = appPkgName
        task.appName = appName
        task.appVersion = appVersion
        task.allowNetType = allowNetType
        task.filePath = destFilePath
        task.checksum = checksum
        task.createTime = createTime
        task.notificationId = notificationId
        task.status = status
        task.appIcon = appIcon
        task.requestId = requestId
        task.downloadedBytes = downloadedBytes
        task.totalBytes = totalBytes
        task.suffixType = suffixType
        task.priority = priority
        return task
    }

    /**
     * Writes all nineteen fields under the same column names that fromCursor reads, for inserting
     * or replacing a full row.
     */
    fun toContentValues(): ContentValues {
        val values = ContentValues().apply {
            put("downloadId", downloadId)
            put("downloadUrl", downloadUrl)
            put("appPkgName", appPkgName)
            put("appVersion", appVersion)
            put("appName", appName)
            put("appIcon", appIcon)
            put("destFilePath", destFilePath)
            put("status", status)
            put("downloadedBytes", downloadedBytes)
            put("totalBytes", totalBytes)
            put("createTime", createTime)
            put("lastModified", lastModified)
            put("checksum", checksum)
            put("priority", priority)
            put("retryCount", retryCount)
            put("notificationId", notificationId)
            put("allowNetType", allowNetType)
            put("requestId", requestId)
            put("suffixType", suffixType)
        }
        return values
    }
    /**
     * Holds only the fields that change while downloading; lastModified is stamped with the
     * current time rather than taken from the record, so the record's own field stays unchanged.
     */
    fun toUpdateValues(): ContentValues {
        val values = ContentValues().apply {
            put("status", status)
            put("downloadedBytes", downloadedBytes)
            put("lastModified", System.currentTimeMillis())
        }
        return values
    }
}
