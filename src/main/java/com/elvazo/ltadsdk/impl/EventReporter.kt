/*
 * Collects analytics events, encrypts each one into a stored record, and uploads the records in
 * batches from a repeating task. reportEvent runs on the work handler and drops blacklisted ids.
 * It parks events that have no device id or that arrive before the database is ready. Otherwise it
 * either buffers the record in memoryEvents or inserts it directly. flushEvents reads up to 100
 * rows, trims the batch to fit 1 MiB and sends it through uploadEvents. loopChecking keeps one
 * pass at a time, while failCount, coolCount and emptyCheckCount throttle passes and stop the 30
 * second loop.
 */
package com.elvazo.ltadsdk.impl

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ceil
import org.json.JSONArray
import org.json.JSONObject

class EventReporter {

    /**
     * Callers reach the single EventReporter through holder.getInstance(), which creates it on
     * first access under synchronized lazy initialization.
     */
    class EventReporterHolder {
        fun getInstance(): EventReporter {
            return lazyInstance.value
        }
    }

    companion object {
        val holder = EventReporterHolder()
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EventReporter()
        }

        /**
         * Moves records kept in memoryCache into the database with one batch insert. The cache is
         * cleared only when insertBatch returns a count above -1, so a failed insert keeps the
         * records for a later attempt.
         */
        fun EventReporter.tryRecoverWalEvents() {
            try {
                SdkLogger.logIfEnabled("tryRecoverWalEvents")
                val list = memoryCache?.load() ?: return
                if (list.isEmpty()) return
                val c = mDBHelper.insertBatch(list)
                SdkLogger.logIfEnabled("tryRecoverWalEvents batchInsert count=$c")
                if (c > -1) {
                    storedCount.addAndGet(c.toLong())
                    memoryCache?.clear()
                }
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }

        /**
         * Starts a loop only when no loop id is held and idle is false. With idle at its initial
         * true this returns false, and callers fall back to an immediate checkAndUpload.
         */
        fun EventReporter.startLoopIfIdle(): Boolean {
            if (loopId == 0 && !idle) {
                startEventLoop()
                return true
            }
            return false
        }

        /**
         * Appends to memoryEvents and memoryCache under the memoryEvents lock, so
         * tryRecoverWalEvents can recover the record. When the list reaches memoryThreshold it is
         * written to the database through flushMemoryPending.
         */
        fun EventReporter.addToMemory(q: EventRecord) {
            try {
                synchronized(memoryEvents) {
                    val start = System.currentTimeMillis()
                    memoryEvents.add(q)
                    memoryCache?.add(q)

                    if (SdkLogger.enabled) {
                        val cost = System.currentTimeMillis() - start
                        SdkLogger.logIfEnabled("addToMemory size=${memoryEvents.size}, cost=$cost")
                    }

                    if (memoryEvents.size >= memoryThreshold) {
                        flushMemoryPending("size_check")
                    }
                }
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }

    }

    val tag: String = "EventReport"

    /**
     * Buffered record count that triggers a write from memory to the database.
     */
    val memoryThreshold: Int = 10

    /**
     * Number of empty database reads, counted in flushEvents, after which the loop task is
     * cancelled.
     */
    val emptyCheckThreshold: Int = 5
    /**
     * Stays true while a flushEvents pass or its upload runs, and makes further flushEvents calls
     * return at once.
     */
    val loopChecking = AtomicBoolean(false)
    /**
     * Starts at -1. Flushes triggered by "report" proceed only once it reaches 100, so at -1 plus
     * a few inserts they return early.
     */
    val storedCount = AtomicLong(-1L)
    /**
     * Holds events reported while no device id was available, whereas pendingDbList holds events
     * that arrived before dbInited became true.
     */
    val pendingDeviceList = CopyOnWriteArrayList<EventParams>()
    val pendingDbList = CopyOnWriteArrayList<EventParams>()

    lateinit var mDBHelper: EventDatabase
    var idle: Boolean = true
    var dbInited = AtomicBoolean(false)
    /**
     * Id of the interval task from startEventLoop, where 0 means no loop and -1 means scheduling
     * failed.
     */
    var loopId = 0

    val memoryEvents = CopyOnWriteArrayList<EventRecord>()
    var useMemory = AtomicBoolean(false)
    var emptyCheckCount = AtomicInteger(0)
    var failCount = AtomicInteger(0)
    var coolCount = AtomicInteger(0)
    var flushCount: Int = 0

    /**
     * Second copy of buffered records, read by tryRecoverWalEvents; when it is null, only
     * memoryEvents holds them.
     */
    var memoryCache: MemoryEventCache? = null

    fun startEventLoop() {
        val callback: () -> Unit = { checkAndUpload("loop", false) }
        // 注册循环任务（30 秒周期）并立即调度，失败时 id 为 -1
        val id = synchronized(TaskScheduler) {
            try {
                // The id comes from the scheduler's shared counter and serves as the key in
                // intervalTasks and as the handler message id that flushEvents removes when it
                // stops the loop.
                val taskId = TaskScheduler.requestCounter.addAndGet(1)
                val task = TaskScheduler.IntervalInfo(taskId, callback, 30000L)
                TaskScheduler.intervalTasks[taskId] = task
                // A delay of 0 runs the first check at once, and later runs follow the 30000 ms
                // interval.
                TaskScheduler.scheduleInterval(taskId, 0L)
                taskId
            } catch (t: Throwable) {
                SdkLogger.logException(t)
                -1
            }
        }
        loopId = id
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("start event loop, id=$loopId")
        }
    }

    /**
     * All work runs on the work handler, so this returns at once and any exception is only logged.
     */
    fun reportEvent(eventId: String, eventParams: EventParams) {
        TaskScheduler.postToWorkHandler {
            try {
                if (AppConfig.instance.isEventBlacklisted(eventId)) {
                    if (SdkLogger.enabled) {
                        SdkLogger.logAlways("$eventId in blacklist, discard")
                    }
                    return@postToWorkHandler
                }

                var deviceId = DeviceIdManager.getDeviceId()
                // Falls back to the stored "deviceId" preference and caches the result in
                // DeviceIdManager even when it is empty.
                if (deviceId.isNullOrEmpty()) {
                    deviceId = PreferenceStore.get(AppContextHolder.getAppContext(), "deviceId", "") ?: ""
                    DeviceIdManager.deviceId = deviceId
                }

                // The id is set before parking, so pending events keep it.
                eventParams.eventId = eventId
                if (deviceId.isNullOrEmpty()) {
                    pendingDeviceList.add(eventParams)
                    if (SdkLogger.enabled) {
                        SdkLogger.logAlways("deviceId is empty $eventId add to pending list")
                    }
                    return@postToWorkHandler
                }

                // The device id check comes first, so an event lacking both the id and the
                // database goes only to pendingDeviceList.
                if (!dbInited.get()) {
                    pendingDbList.add(eventParams)
                    if (SdkLogger.enabled) {
                        SdkLogger.logAlways("db not inited $eventId add to pending list")
                    }
                    return@postToWorkHandler
                }
                val params = eventParams.getParams()
                params["deviceid"] = deviceId

                // Uses the cached DeviceIdManager.timestamp, or, when that is -1, the device id's
                // hashCode masked to 31 bits. For example, a hashCode of -1 becomes 2147483647.
                // With no id the value stays -1 and is computed again next time.
                val ts = try {
                    val cached = DeviceIdManager.timestamp
                    if (cached != -1L) cached else {
                        val id = DeviceIdManager.getDeviceId()
                        val h = if (!id.isNullOrEmpty()) (id.hashCode().toLong() and 0x7fffffff) else -1L
                        DeviceIdManager.timestamp = h
                        DeviceIdManager.timestamp
                    }
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                    -1L
                }
                params["devicehash"] = ts

                if (SdkLogger.enabled) {
                    val slotId = params["slotId"] ?: ""
                    SdkLogger.logIfEnabledTagged(slotId as String, "【eventId】= $eventId params = $params")
                }

                // The params map becomes JSON, is encrypted to hex and is wrapped as args_data
                // with args_version 2, and that wrapper string is what gets stored.
                val body = JSONObject(params as Map<*, Any>).toString()
                val encrypted = CryptoUtils.encryptToHex(
                    body,
                    "YOUR_EVENT_ARGS_AES_KEY_32_CHARS"
                )

                val req = JSONObject()
                req.put("args_version", 2)
                req.put("args_data", encrypted)

                // The id starts at 0, and the direct database path replaces it with the id
                // returned by insert.
                val record = EventRecord(
                    0,
                    eventId,
                    req.toString(),
                    System.currentTimeMillis(),
                    0,
                    "2.4.7.3",
                    17
                )

                // Memory mode only buffers, so the record reaches the database on the tenth entry
                // or when flushEvents calls flushMemoryPending.
                if (useMemory.get()) {
                    addToMemory(record)
                    if (!startLoopIfIdle()) {
                        checkAndUpload("report")
                    }
                } else {
                    val id = mDBHelper.insert(record)
                    record.id = id
                    // A negative id counts as a failed insert and leaves storedCount unchanged.
                    if (id > -1) {
                        storedCount.incrementAndGet()
                    }
                    val can = DeviceChecker.check(AppContextHolder.getAppContext())
                    // If DeviceChecker passes and a new loop starts, the loop's immediate first
                    // run does the check. Otherwise the check runs now with "report", which
                    // uploads only once storedCount reaches 100.
                    if (can && startLoopIfIdle()) {
                        // loop
                    } else {
                        checkAndUpload("report")
                    }
                }
            } catch (t: Throwable) {
                // 记录异常
                SdkLogger.logException(t)
            }
        }
    }

    /**
     * Builds one JSON array, encrypts it and sends it asynchronously. The callback always goes
     * through done on the work handler: true for an empty array, false on an exception, and
     * otherwise as passed on by ResponseCallback.
     */
    fun uploadEvents(list: List<EventRecord>, callback: () -> Unit): Unit {
        val done: (Boolean) -> Unit = { success ->
            TaskScheduler.postToWorkHandler(UploadCallbackTask(callback, success))
        }

        try {
            // 构造 JSON 数组（过滤 null）
            val arr = JSONArray()
            for (q in list) {
                val name = q.eventId
                // Skips records that have no eventId or whose toUploadJson is null.
                if (name == null) continue
                val json = q.toUploadJson()
                if (json != null) {
                    arr.put(json)
                }
            }

            if (arr.length() == 0) {
                // 空则视为成功
                done(true); return
            }

            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabledTagged(tag, "【event upload server】= count=${arr.length()} $arr")
            }

            // 参数
            val key = ConfigHolder.getConfig()?.appSecret ?: ""
            val appId = ConfigHolder.getConfig()?.appId ?: ""

            // URL: 解码后的基础地址 + "/tracking/sl?appid=" + appId
            val baseUrl = CryptoUtils.base64Decode("aHR0cHM6Ly9zbC5hZGJpZGluZy5jb20=")
            val url = baseUrl + "/tracking/sl?appid=" + appId

            // body 加密
            val body = CryptoUtils.encryptToHex(arr.toString(), key)

            // X-ADS-KEY is the lowercase MD5 of the Unix time in seconds followed by the app
            // secret. For example, time 1000 with secret "k" hashes "1000k", and that time is sent
            // in X-ADS-TIME.
            val ts = System.currentTimeMillis() / 1000
            val header = CryptoUtils.md5("$ts$key").lowercase()
            val client = HttpRequest(url)
                .setBody(body)
                .addHeader("Content-Type", "application/json")
                .addHeader("X-ADS-TIME", ts.toString())
                .addHeader("X-ADS-KEY", header)
                .setAsync(true)

            client.execute(ResponseCallback(done, url))
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            done(false)
        }
    }

    @Synchronized
    fun checkAndUpload(from: String, newThreadExec: Boolean = false) {
        // Skips the log for "report" calls below 100 stored rows, matching the early return in
        // flushEvents.
        if (SdkLogger.enabled && ((!TextUtils.equals(from, "report")) || storedCount.get() >= 100)) {
            SdkLogger.logIfEnabled(
                "checkDataAndUpload from=$from, mLoopChecking=${loopChecking.get()}, newThreadExec=$newThreadExec"
            )
        }
        // With newThreadExec the flush is posted to the work handler, and this returns before it
        // runs.
        if (newThreadExec) {
            TaskScheduler.postToWorkHandler { flushEvents(from) }
        } else {
            flushEvents(from)
        }
    }

    /**
     * Estimates the average serialized size per record and drops records from the end until the
     * estimate fits sizeLimit minus 24. For example, 3 records totalling 300 bytes with a limit of
     * 224 give single 100 and maxAllow 200, which means one record is trimmed and the first 2 are
     * kept.
     */
    fun trimBatch(list: MutableList<EventRecord>, sizeLimit: Long): MutableList<EventRecord> {
        if (list.isEmpty()) return list

        var total = 0
        val it = list.iterator()
        while (it.hasNext()) {
            val item = it.next()
            val str = item.toJson().toString()
            total += str.toByteArray(Charsets.UTF_8).size
        }

        val single = ceil(total * 1f / list.size).toInt()
        if (SdkLogger.enabled && total > 0) {
            SdkLogger.logIfEnabledTagged(tag, "total size=$total singleLen=$single")
        }

        var tempTotal = total
        var trimCount = 0
        val maxAllow = sizeLimit - 24L
        while (tempTotal > maxAllow) {
            tempTotal -= single
            trimCount++
        }

        // Returns a subList view, so clearing it later also removes those records from list.
        return if (trimCount > 0) {
            list.subList(0, list.size - trimCount)
        } else {
            list
        }
    }

    /**
     * Does nothing unless useMemory is on, and clears the memory buffers only when insertBatch
     * returns a count above -1.
     */
    @Synchronized
    fun flushMemoryPending(from: String) {
        try {
            if (!useMemory.get()) return
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("checkAndFlushMemoryPendingEvents size=${memoryEvents.size}, from=$from")
            }
            if (memoryEvents.isEmpty()) return

            val c = mDBHelper.insertBatch(memoryEvents)
            if (c > -1) {
                storedCount.addAndGet(c.toLong())
                memoryEvents.clear()
                memoryCache?.clear()
            }
            SdkLogger.logIfEnabled("checkAndFlushMemoryPendingEvents batchInsert count=$c, datasize=${storedCount.get()}")
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    @Synchronized
    fun flushEvents(from: String) {
        // Returns while an earlier pass is still running or uploading.
        if (loopChecking.get()) return
        try {
            val ctx: Context? = AppContextHolder.getAppContext()
            ctx?.let {
                try {
                    // The connectivity check applies only when ACCESS_NETWORK_STATE is granted.
                    // Without it, or if the check throws, the flush goes on.
                    if (PermissionChecker.check(it, Manifest.permission.ACCESS_NETWORK_STATE) == 0) {
                        val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val ni = cm.activeNetworkInfo
                        if (ni == null || !ni.isConnected || ni.state != NetworkInfo.State.CONNECTED) {
                            return
                        }
                    }
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
            }

            // With failCount at 3 or more, the next three passes return early and the fourth
            // resets both counters and proceeds. For example, coolCount 1, 2 and 3 skip, and 4
            // resets.
            if (DeviceChecker.check(AppContextHolder.getAppContext())) {
                if (failCount.get() >= 3) {
                    var now = coolCount.addAndGet(1)
                    if (now <= 3) {
                        SdkLogger.logIfEnabledTagged(tag, "fail cool count=$now")
                        return
                    }
                    coolCount.set(0)
                    failCount.set(0)
                }
            }

            loopChecking.set(true)
            // "report" calls below 100 stored rows release the flag and return without reading the
            // database.
            if (TextUtils.equals(from, "report") && storedCount.get() < 100) {
                loopChecking.compareAndSet(true, false)
                return
            }

            if (useMemory.get()) {
                flushMemoryPending(from)
            }

            val list = mDBHelper.query(100)
            if (SdkLogger.enabled && list.isNotEmpty()) {
                SdkLogger.logIfEnabledTagged(
                    tag,
                    "running=${loopChecking.get()}, from=$from, list.size=${list.size}, size=${storedCount.get()}, failcount=${failCount.get()}"
                )
            }

            // Empty reads count only when DeviceChecker passes. At the fifth, the interval task
            // and its pending message are removed and loopId becomes 0, so startLoopIfIdle can
            // start a new loop later.
            if (list.isEmpty()) {
                if (DeviceChecker.check(AppContextHolder.getAppContext())) {
                    val c = emptyCheckCount.addAndGet(1)
                    if (c >= emptyCheckThreshold) {
                        if (loopId != 0) {
                            try {
                                TaskScheduler.intervalTasks.remove(loopId)
                                TaskScheduler.mWorkHandler.removeMessages(loopId)
                            } catch (t: Throwable) {
                                SdkLogger.logException(t)
                            }
                            SdkLogger.logIfEnabled("stop event loop check id=$loopId, count=$c")
                        }
                        loopId = 0
                    }
                }
                loopChecking.compareAndSet(true, false)
                return
            }

            // A non-empty read resets the empty streak.
            if (DeviceChecker.check(AppContextHolder.getAppContext())) {
                emptyCheckCount.set(0)
            }

            val trimmed = trimBatch(list, (1024*1024).toLong() )

            // loopChecking is released only in this callback, so no new pass starts until the
            // upload finishes. Clearing trimmed empties the sublist, removing those records from
            // list.
            uploadEvents(trimmed) {
                loopChecking.compareAndSet(true, false)
                trimmed.clear()
            }
        } catch (t: Throwable) {
            // Any exception releases loopChecking so later passes are not blocked.
            SdkLogger.logException(t)
            loopChecking.compareAndSet(true, false)
        }
    }

}
