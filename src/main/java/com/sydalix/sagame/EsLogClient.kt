/*
 * Sends analytics events as JSON POSTs over OkHttp and stores them in EsLogDatabase when they
 * cannot be sent, up to MAX_DB_COUNT rows. The shared preference flag "initMethod" controls both
 * stages: while it is false, log only stores events and the retry loop skips its work. Once it is
 * true, log posts at once and keeps the event on failure. A single background loop started by
 * startRetryLoop re-posts up to 20 stored events every 15 seconds and deletes each one that
 * succeeds. The cached user id is shared across these paths in a volatile field that is also
 * stored in the database, so it survives restarts.
 */
package com.sydalix.sagame

import android.content.Context

import com.blankj.utilcode.util.SPUtils
import com.sydalix.hm_cloud.utils.LogUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.niuxiaoer.device_identity.DeviceIdentityUtil

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

object EsLogClient {
    private const val TAG = "EsLog"
    private const val ENDPOINT = "https://logstat.example/v1/logs"
    /** System property that points the upload at another collector (a local one in tests and runs). */
    const val ENDPOINT_SETTING = "sagame.eslog.endpoint"
    private const val APP_ID = "YOUR_APP_ID"
    private const val SERVICE = "demo-game-api"
    private const val MAX_DB_COUNT = 2000
    /**
     * All network and database work runs on the IO dispatcher, which the blocking execute call in
     * post depends on.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    @Volatile
    private var deviceId: String? = null

    @Volatile
    private var userId: String? = null

    @Volatile
    private var retryLoopStarted = false

    private const val KEY_USER_ID = "user_id"

    /**
     * The value is recomputed on every call: it is empty while "initMethod" is false, and also
     * when the identifier is empty or made only of '0' and '-' characters.
     */
    fun getOrInitDeviceId(context: Context): String {
        var result = ""
        if (SPUtils.getInstance().getBoolean("initMethod", false)) {
            val fetched =
                DeviceIdentityUtil(context).c()
            if (fetched.isNotEmpty() && !fetched.matches(Regex("[0-]+"))
            ) result = fetched
            deviceId = result
        }
        return result
    }

    /** Returns cached or DB-restored user_id; null if not logged in. */
    fun getOrInitUserId(context: Context): String? {
        var uid = userId
        if (uid == null) {
            uid = EsLogDatabase.get(context).getKv(KEY_USER_ID)
            if (uid != null) userId = uid
        }
        return uid
    }

    /**
     * Updates the in-memory field and the database together, so later posts and restarts see the
     * same id.
     */
    fun setUserId(context: Context, userId: String?) {
        this.userId = userId
        EsLogDatabase.get(context).putKv(KEY_USER_ID, userId)
        LogUtils.logD(
            "setUserId: ${if (userId != null) "logged in id=$userId" else "logged out"}",
            TAG
        )
    }

    /**
     * Intended to run once per process; later calls return at once because the flag is already
     * set.
     */
    fun startRetryLoop(context: Context) {
        if (retryLoopStarted) return
        retryLoopStarted = true
        scope.launch {
            LogUtils.logD("retry loop started", TAG)
            while (true) {
                delay(15_000)
                if (!SPUtils.getInstance().getBoolean("initMethod", false)) continue
                val db = EsLogDatabase.get(context)
                // Handles at most 20 rows per 15-second tick; a failed row stays in the database
                // and can be returned again on a later tick.
                val pending = db.queryPending(20)
                if (pending.isNotEmpty()) {
                    LogUtils.logD("retry loop: pending=${pending.size}", TAG)
                    for (log in pending) {
                        val ok = post(
                            context,
                            log.event,
                            JSONObject(log.paramsJson),
                            log.localTimeMs
                        )
                        if (ok) {
                            db.delete(log.id)
                            LogUtils.logD("retry loop: success event=${log.event}", TAG)
                        } else {
                            LogUtils.logW(
                                "retry loop: failed event=${log.event} retryCount=${log.retryCount + 1}",
                                TAG
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Blocks the calling thread on the HTTP call, so callers must stay off the main thread. The
     * user object includes user_id and device_id only when they are non-empty.
     */
    fun post(context: Context, event: String, params: JSONObject, localTimeMs: Long): Boolean {
        return try {
            val user = JSONObject()
            getOrInitUserId(context)?.takeIf { it.isNotEmpty() }?.let { user.put("user_id", it) }
            getOrInitDeviceId(context).takeIf { it.isNotEmpty() }
                ?.let { user.put("device_id", it) }
            // Uses the device's default time zone, so the same localTimeMs can give a different
            // event_date on different devices.
            val eventDate =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(localTimeMs))
            val body = JSONObject().apply {
                put("service", SERVICE)
                put("env", "prod")
                put("event", event)
                put("local_time_ms", localTimeMs)
                put("params", params)
                put("event_date", eventDate)
                put("app_id", APP_ID)
                put("user", user)
            }
            val request = Request.Builder()
                .url(System.getProperty(ENDPOINT_SETTING) ?: ENDPOINT)
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .build()
            LogUtils.logD("post: sending event=$event body=$body", TAG)
            // Only a 2xx response counts as success; the response is closed through use.
            val ok = client.newCall(request).execute().use { it.isSuccessful }
            if (ok) LogUtils.logD(
                "post: success event=$event",
                TAG
            ) else LogUtils.logW("post: server rejected event=$event", TAG)
            ok
        } catch (e: Exception) {
            LogUtils.logE("post: exception event=$event msg=${e.message}", TAG)
            false
        }
    }

    fun log(context: Context, event: String, params: JSONObject) {
        // Copies the params before launching, so later changes the caller makes to its JSONObject
        // do not reach the queued event.
        val immutableParams = JSONObject(params.toString())
        scope.launch {
            // The timestamp is taken when the coroutine runs, which can be slightly after log was
            // called.
            val localTimeMs = System.currentTimeMillis()
            LogUtils.logD("log: event=$event params=$immutableParams", TAG)
            if (!SPUtils.getInstance().getBoolean("initMethod", false)) {
                val db = EsLogDatabase.get(context)
                val count = db.count()
                // The check runs before the insert, so at 1999 rows one more is stored, making
                // 2000, and the next event is dropped; the logged pending number is the count
                // before the insert.
                if (count < MAX_DB_COUNT) {
                    db.insert(PendingEsLog(event = event, paramsJson = immutableParams.toString(), localTimeMs = localTimeMs))
                    LogUtils.logW("log: initMethod=false, saved to db (pending=$count)", TAG)
                } else {
                    LogUtils.logW("log: initMethod=false, db full (count=$count), dropped event=$event", TAG)
                }
                return@launch
            }
            // Called only when "initMethod" is true; events stored earlier are sent by the retry
            // loop, not here.
            val ok = post(context, event, immutableParams, localTimeMs)
            if (!ok) {
                val db = EsLogDatabase.get(context)
                val count = db.count()
                if (count < MAX_DB_COUNT) {
                    db.insert(PendingEsLog(event = event, paramsJson = immutableParams.toString(), localTimeMs = localTimeMs))
                    LogUtils.logW("log: post failed, saved to db (pending=$count)", TAG)
                } else {
                    LogUtils.logW("log: post failed, db full (count=$count), dropped event=$event", TAG)
                }
            }
        }
    }
}
