/*
 * Holds one persisted download as a mutable data class and converts it between database rows,
 * ContentValues and SYDownloadTask. toContentValues writes every field for an insert, and
 * fromCursor reads a row back by column name. toUpdateValues writes only the fields that change
 * while a download runs. Column names are string literals repeated in each method, so renaming or
 * adding a column means changing all of them.
 */
package com.sy.adsdk.internal

import android.content.ContentValues
import android.database.Cursor
import com.sy.adsdk.core.download.SYDownloadTask

/**
 * Defaults apply to newly built records: status starts at 1, priority at 5, and both timestamps at
 * construction time.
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
    var suffixType: String = "") {
    /**
     * Writes all 19 fields under keys equal to the property names, enough for a full insert or
     * replace of a row.
     */
    fun toContentValues(): ContentValues {
        return ContentValues().apply {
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
    }

    companion object {
        // Null columns fall back to the constructor defaults (status 1, others 0 or "")
        fun fromCursor(cursor: Cursor): DownloadRecord = with(cursor) {
            // Reads the row the cursor currently points at and does not move the cursor. Each
            // column is looked up by name, and SQL NULL becomes a fallback. priority falls back to
            // 0 rather than the constructor's 5, and createTime and lastModified fall back to 0
            // rather than the current time.
            DownloadRecord().apply {
                downloadId = getColumnIndex("downloadId").let { if (isNull(it)) null else getString(it) } ?: ""
                downloadUrl = getColumnIndex("downloadUrl").let { if (isNull(it)) null else getString(it) } ?: ""
                appPkgName = getColumnIndex("appPkgName").let { if (isNull(it)) null else getString(it) } ?: ""
                appVersion = getColumnIndex("appVersion").let { if (isNull(it)) null else getString(it) } ?: ""
                appName = getColumnIndex("appName").let { if (isNull(it)) null else getString(it) } ?: ""
                appIcon = getColumnIndex("appIcon").let { if (isNull(it)) null else getString(it) } ?: ""
                destFilePath = getColumnIndex("destFilePath").let { if (isNull(it)) null else getString(it) } ?: ""
                // isNull is checked first because getInt and getLong do not return null for a NULL
                // column, so without the check the fallback after ?: would never apply.
                status = getColumnIndex("status").let { if (isNull(it)) null else getInt(it) } ?: 1
                downloadedBytes = getColumnIndex("downloadedBytes").let { if (isNull(it)) null else getLong(it) } ?: 0L
                totalBytes = getColumnIndex("totalBytes").let { if (isNull(it)) null else getLong(it) } ?: 0L
                createTime = getColumnIndex("createTime").let { if (isNull(it)) null else getLong(it) } ?: 0L
                lastModified = getColumnIndex("lastModified").let { if (isNull(it)) null else getLong(it) } ?: 0L
                checksum = getColumnIndex("checksum").let { if (isNull(it)) null else getString(it) } ?: ""
                priority = getColumnIndex("priority").let { if (isNull(it)) null else getInt(it) } ?: 0
                retryCount = getColumnIndex("retryCount").let { if (isNull(it)) null else getInt(it) } ?: 0
                allowNetType = getColumnIndex("allowNetType").let { if (isNull(it)) null else getInt(it) } ?: 0
                notificationId = getColumnIndex("notificationId").let { if (isNull(it)) null else getInt(it) } ?: 0
                requestId = getColumnIndex("requestId").let { if (isNull(it)) null else getString(it) } ?: ""
                suffixType = getColumnIndex("suffixType").let { if (isNull(it)) null else getString(it) } ?: ""
            }
        }
    }

    /**
     * Copies the record into a new task field by field. retryCount and lastModified are not
     * carried over.
     */
    fun toDownloadTask(): SYDownloadTask {
        val task = SYDownloadTask()
        task.setUrl(downloadUrl)
        task.setDownloadId(downloadId)
        task.setAppPkgName(appPkgName)
        task.setAppName(appName)
        task.setAppVersion(appVersion)
        task.setAllowNetType(allowNetType)
        task.setFilePath(destFilePath)
        task.setChecksum(checksum)
        task.setCreateTime(createTime)
        task.setNotificationId(notificationId)
        task.setStatus(status)
        task.setAppIcon(appIcon)
        task.setRequestId(requestId)
        task.setDownloadedBytes(downloadedBytes)
        task.setTotalBytes(totalBytes)
        task.setSuffixType(suffixType)
        task.setPriority(priority)
        return task
    }

    /**
     * Partial update fit for progress writes: only status and downloadedBytes. lastModified is
     * stamped with the time of the call rather than taken from this record, and the record's own
     * lastModified field is left unchanged.
     */
    fun toUpdateValues(): ContentValues {
        return ContentValues().apply {
            put("status", status)
            put("downloadedBytes", downloadedBytes)
            put("lastModified", System.currentTimeMillis())
        }
    }
}
