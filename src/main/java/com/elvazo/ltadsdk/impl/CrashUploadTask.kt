/*
 * Collects crash record files from the directory the owner supplies, turns each into a JSON
 * object, and posts them together as one encrypted request. The owner's uploading flag is set
 * before any file is read. This method clears it itself only when the directory is empty or
 * something throws. Otherwise the flag stays set, and the files that were sent go to
 * CrashUploadCallback along with onComplete. Version-1 records keep their payload encrypted under
 * crash_data and are decrypted before being added.
 */
package com.elvazo.ltadsdk.impl

import android.text.TextUtils
import java.io.FileInputStream
import org.json.JSONArray
import org.json.JSONObject

class CrashUploadTask(private val owner: CrashUploader, private val onComplete: ((Any?) -> Unit)?) : () -> Unit {
    override fun invoke() {
        val dir = owner.dirProvider?.invoke() ?: return
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("uploadInner mUploading=${owner.uploading.get()}")
        // If a run finds the flag already set, it returns at once, so a second upload does not
        // start over one in progress.
        if (owner.uploading.get()) return
        try {
            owner.uploading.compareAndSet(false, true)
            val files = dir.listFiles()
            // When listFiles returns null or nothing, no callback will ever run, so the flag has
            // to be cleared here.
            if (files == null || files.isEmpty()) { owner.uploading.compareAndSet(true, false); return }
            val arr = JSONArray()
            // At most 100 crash files go into one upload
            val limited = if (files.size >= 100) files.copyOfRange(0, 100) else files
            // A file that fails to read or parse is logged and skipped, and the other files still
            // go into the batch.
            for (f in limited) try {
                FileInputStream(f).use { fis ->
                    val bytes = fis.readBytes()
                    val json = JSONObject(String(bytes))
                    if (json.has("crash_version") && json.optInt("crash_version") == 1) {
                        val encrypted = json.optString("crash_data")
                        val decoded = CryptoUtils.decrypt(encrypted, "YOUR_CRASH_DATA_KEY", false)
                        // A record whose decryption gives an empty result is left out of the
                        // array.
                        if (!TextUtils.isEmpty(decoded)) arr.put(JSONObject(decoded))
                    } else arr.put(json)
                }
            } catch (t: Throwable) { SdkLogger.logException(t) }
            val appSecret = ConfigHolder.config?.appSecret ?: ""
            val appId = ConfigHolder.config?.appId ?: ""
            val slUrl = CryptoUtils.base64Decode("aHR0cHM6Ly9zbC5hZGJpZGluZy5jb20=")
            val fullUrl = "$slUrl/tracking/sl?appid=$appId"
            val body = CryptoUtils.encrypt(arr.toString(), appSecret)
            val nowSec = System.currentTimeMillis() / 1000
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("upload crash start ")
            val client = HttpRequest(fullUrl)
            // X-ADS-KEY is the lowercase MD5 of the X-ADS-TIME value followed by the app secret,
            // so both headers must use the same nowSec. The limited array is passed on so the
            // callback knows exactly which files were in this request.
            client.setBody(body).addHeader("Content-Type", "application/json").addHeader("X-ADS-TIME", nowSec.toString())
                .addHeader("X-ADS-KEY", CryptoUtils.md5(nowSec.toString() + appSecret).lowercase())
                .setAsync(true).execute(CrashUploadCallback(owner, onComplete, fullUrl, limited))
        } catch (t: Throwable) {
            // Any failure before the request is handed off clears the flag, so a later run can try
            // again.
            SdkLogger.logException(t)
            owner.uploading.compareAndSet(true, false)
        }
    }
}
