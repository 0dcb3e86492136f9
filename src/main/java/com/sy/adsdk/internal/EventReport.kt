/*
 * Queues analytics events, encrypts them and uploads them in batches from a worker thread.
 * reportEvent builds an encrypted AdInfo and either buffers it in memory (memoryMode, mirrored to
 * eventStore) or inserts it into EventDatabase. It then starts the 30-second TaskScheduler loop or
 * calls checkDataAndUpload directly. Each check reaches flushDbEvents, which checks the network,
 * the failure cool-down and loopRunning, moves buffered events into the database, reads up to 100
 * rows, trims them under 1 MB and calls uploadEvents. The upload result updates the failure
 * counters and releases loopRunning.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.ceil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 事件上报
 */
class EventReport {
    /**
     * Once this many events are buffered in memory, they are written to the database.
     */
    private val memoryLimit = 10
    /**
     * This is the number of consecutive empty database reads after which the loop is stopped, not
     * a batch size.
     */
    private val batchThreshold = 5;
    private val tag = "EventReport";
    /**
     * True while one flushDbEvents pass owns the upload. Another pass returns at once until the
     * finish callback or an early exit resets the flag.
     */
    private val loopRunning = AtomicBoolean(false)
    /**
     * Counts the rows inserted by this class, starting at -1. flushDbEvents compares it with 100
     * to decide whether a "report" trigger may upload.
     */
    private val dbEventCount = AtomicLong(-1)
    /**
     * Holds events reported while no device ID could be found; they skip encryption and storage.
     */
    val pendingDeviceEvents = CopyOnWriteArrayList<AdEventParams>()
    /**
     * Holds events reported while dbReady is false; they skip encryption and storage.
     */
    val pendingDbEvents = CopyOnWriteArrayList<AdEventParams>()
    /**
     * Id of the registered loop task. 0 means no loop, and startLoopIfIdle starts one only while
     * it is 0.
     */
    var loopId = 0
    var retryCount = 0

    /**
     * Must be assigned before any event takes the database path or reaches flushDbEvents; reading
     * an unassigned lateinit property throws.
     */
    lateinit var dbHelper: EventDatabase

    /**
     * While this is true, startLoopIfIdle never starts the loop, so each report triggers a direct
     * checkDataAndUpload instead.
     */
    var initialFlushAllowed = true; // 初始允许立即上报标记

    /**
     * 创建数据库是否ok
     */
    var dbReady = AtomicBoolean(false)

    /**
     * 内存缓存，满了存数据库
     */
    private val memoryEvents = CopyOnWriteArrayList<AdInfo>()
    /**
     * When true, reportEvent buffers records in memoryEvents and eventStore instead of inserting
     * each one into the database.
     */
    var memoryMode = AtomicBoolean(false);

    /**
     * Persistent mirror of the memory buffer. It is cleared whenever the buffer is flushed, and
     * recoverWalEvents moves its contents into the database.
     */
    var eventStore: EventStore? = null;

    companion object {
        /**
         * SYNCHRONIZED mode means concurrent first calls to getInstance build only one instance.
         */
        val instanceLazy: Lazy<EventReport> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                EventReport()
            }

        fun getInstance(): EventReport {
            return instanceLazy.value
        }

        private fun getDbHelper(self: EventReport): EventDatabase {
            return self.dbHelper
        }

        /**
         * Returns true only when it actually started a loop, which needs loopId to be 0 and
         * initialFlushAllowed to be false. Callers treat false as a signal to run the upload check
         * themselves.
         */
        private fun startLoopIfIdle(self: EventReport): Boolean {
            var started = false;
            if (self.loopId == 0) {
                if (!self.initialFlushAllowed) {
                    self.startEventLoop()
                    started = true
                }
            }
            return started
        }

        /**
         * 添加到内存缓存
         */
        private fun addToMemory(self: EventReport, adInfo: AdInfo) {
            try {
                // The size check and the flush run under the list lock together with the add. The
                // record also goes to eventStore, so recoverWalEvents can later move it into the
                // database.
                synchronized(self.memoryEvents) {
                    val time = System.currentTimeMillis()
                    self.memoryEvents.add(adInfo);
                    self.eventStore?.add(adInfo);
                    if (Logger.isEnabled) {
                        Logger.log("addToMemory size=${self.memoryEvents.size}, cost=${(System.currentTimeMillis() - time)}")
                    }
                    // With memoryLimit 10, the tenth buffered event triggers flushMemoryEvents.
                    if (self.memoryEvents.size >= self.memoryLimit) {
                        self.flushMemoryEvents("size_check")
                    }
                }
            } catch (e: Throwable) {
                Logger.logException(e)
            }
        }

        /**
         * 尝试恢复持久化缓存中的事件
         */
        fun recoverWalEvents(self: EventReport) {
            try {
                Logger.log("tryRecoverWalEvents")
                val events: List<AdInfo>? = self.eventStore?.load()
                if (events?.isNotEmpty() == true) {
                    val insert: Int = getDbHelper(self).insertEvents(events)
                    Logger.log("tryRecoverWalEvents batchInsert count=$insert")
                    // A negative count is treated as failure. The store is cleared only after a
                    // successful insert, so a failed recovery keeps the events for another
                    // attempt.
                    if (insert > -1) {
                        self.dbEventCount.addAndGet(insert.toLong())
                        // 清空缓存
                        self.eventStore?.clear()
                    }
                }
            } catch (e: Throwable) {
                Logger.logException(e)
            }
        }
    }

    /**
     * Registers a TaskScheduler task that calls checkDataAndUpload("loop", false) every 30000 ms,
     * with the first message sent at zero delay. The id is kept in loopId so flushDbEvents can
     * later remove the task and its queued messages.
     */
    private fun startEventLoop() {
        val callback: () -> Unit = { this.checkDataAndUpload("loop", false) }
        // 注册每30秒执行一次的循环任务
        val checkId = synchronized(TaskScheduler) {
            try {
                val id = TaskScheduler.taskIdCounter.addAndGet(1)
                TaskScheduler.loopTasks[id] = TaskScheduler.LoopTask(id, callback, 30000L)
                TaskScheduler.sendLoopMessage(id, 0L)
                id
            } catch (e: Throwable) {
                Logger.logException(e)
                -1
            }
        }
        this.loopId = checkId
        if (Logger.isEnabled) {
            Logger.log("start event loop, id=" + this.loopId)
        }
    }

    /**
     * Runs entirely on the worker thread, and blacklisted IDs are dropped. The device ID comes
     * from DeviceIdCache, falling back to PreferenceStore, and the stored value is cached. Events
     * without a device ID, or arriving before dbReady, go to the pending lists. Otherwise the
     * parameters plus device ID and hash are encrypted into an AdInfo and stored.
     */
    fun reportEvent(eventId: String, eventParams: AdEventParams) {
        TaskScheduler.postToWorkThread {
            try {
                if (AppConfig.holder.get().isEventBlacklisted(eventId)) {
                    if (Logger.isEnabled) {
                        Logger.debug("$eventId in blacklist, discard")
                    }
                    return@postToWorkThread
                }
                val cachedDeviceId: String = if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                    DeviceIdCache.deviceId
                } else {
                    val setDeviceId = PreferenceStore.getValue(
                        AppContextHolder.context, "deviceId",
                        ""
                    ) as String? ?: ""
                    DeviceIdCache.deviceId=setDeviceId
                    setDeviceId
                }
                // 准备参数
                eventParams.eventId = eventId
                // eventId is assigned before this branch, so parked params already carry it.
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    pendingDeviceEvents.add(eventParams)
                    if (Logger.isEnabled) {
                        Logger.debug("deviceId is empty $eventId add to pending list")
                    }
                } else if (!dbReady.get()) {
                    pendingDbEvents.add(eventParams)
                    if (Logger.isEnabled) {
                        Logger.debug("db not inited $eventId add to pending list")
                    }
                } else {
                    val paramsMap = eventParams.toMap()
                    paramsMap.put("deviceid", cachedDeviceId)
                    var deviceHash: Long = -1;
                    try {
                        // A cached hash other than -1 is reused. Otherwise the hash is the device
                        // ID's hashCode with the sign bit cleared, and it is cached; for example,
                        // a hashCode of -5 becomes 2147483643. If anything throws, -1 is sent.
                        deviceHash = if (DeviceIdCache.deviceHash != -1L) {
                            DeviceIdCache.deviceHash
                        } else {
                            if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                                val deviceId = DeviceIdCache.deviceId
                                val deviceHashValue = try {
                                    if (deviceId?.isNotEmpty() == true) {
                                        (deviceId.hashCode() and Int.MAX_VALUE).toLong()
                                    } else {
                                        -1L
                                    }

                                } catch (e: Throwable) {
                                    // 忽略不处理
                                    -1L
                                }
                                DeviceIdCache.deviceHash = deviceHashValue
                            }
                            DeviceIdCache.deviceHash
                        }
                    } catch (e: Throwable) {
                        Logger.logException(e)
                    }
                    paramsMap.put(
                        "devicehash",
                        deviceHash
                    )
                    if (Logger.isEnabled) {
                        Logger.logTagged(
                            (paramsMap["slotId"] ?: "") as String,
                            "【eventId】= $eventId params = $paramsMap"
                        )
                    }
                    // The whole parameter map is encrypted and stored as args_data beside
                    // args_version 2, so the stored row holds only the encrypted form.
                    val json = JSONObject(paramsMap)
                    val encrypt: String =
                        AdEncryptionUtils.encrypt(json.toString(), "PLACEHOLDER_KEY_PLACEHOLDER_KEY_")
                    val argsJson = JSONObject()
                    argsJson.put("args_version", 2)
                    argsJson.put("args_data", encrypt)

                    // The id of 0 is replaced by the database row id on the database path.
                    val adInfo = AdInfo(0L, eventId, argsJson.toString(), System.currentTimeMillis(), 0, "2.4.4.0")

                    // In memory mode, an upload check runs right away unless this call just
                    // started the loop, whose first message is sent with zero delay.
                    if (memoryMode.get()) {
                        addToMemory(this, adInfo);
                        if (!startLoopIfIdle(this)) {
                            checkDataAndUpload("report", false);
                        }
                    } else {
                        // Only a non-negative row id counts toward dbEventCount.
                        val id: Long = getDbHelper(this).insertEvent(adInfo)
                        adInfo.id = id
                        if (id > -1) {
                            dbEventCount.incrementAndGet()
                        }
                        // On unsupported devices startLoopIfIdle is never called, so every report
                        // checks directly. On supported devices, a direct check runs only when no
                        // new loop was started.
                        if (!DeviceChecker.isSupported(AppContextHolder.context)
                            || !startLoopIfIdle(this)
                        ) {
                            checkDataAndUpload("report", false);
                        }
                    }
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    /**
     * Builds a JSON array from each record's upload JSON, skipping records without data, and posts
     * it. The result is handled on the worker thread: success clears the empty, failure and
     * cool-down counters, while failure adds one to failCount. finishListener runs either way.
     */
    private fun uploadEvents(adInfoEntities: List<AdInfo>, finishListener: () -> Unit) {
        val onResult: (Boolean) -> Unit = { success ->
            TaskScheduler.postToWorkThread {
                if (success) {
                    emptyCheckCount.set(0)
                    failCount.set(0)
                    coolDownCount.set(0)
                } else {
                    failCount.addAndGet(1)
                }
                finishListener()
            }
        }
        try {
            // 组装接口模型
            val jsonArray = JSONArray()

            for (entity in adInfoEntities) {
                if (entity.data != null) {
                    val json: JSONObject? = entity.toUploadJson()
                    if (json != null) {
                        jsonArray.put(json)
                    }
                }
            }
            // Nothing to send counts as success, so loopRunning is released and failCount does not
            // grow.
            if (jsonArray.length() == 0) {
                onResult(true) //等同于成功
            } else {
                if (Logger.isEnabled) {
                    Logger.logTagged(
                        tag,
                        "【event upload server】= count=" + jsonArray.length() + " " + jsonArray
                    )
                }
                val config = InitConfigHolder.config
                val appSecret = config?.appSecret ?: ""
                val appId = config?.appId ?: ""
                val url = AdEncryptionUtils.base64Decode(
                    "aHR0cHM6Ly9zbC5hZGJpZGluZy5jb20="
                ) + "/tracking/sl?appid=" + appId
                // The body is encrypted with the app secret. X-ADS-TIME carries Unix seconds, and
                // X-ADS-KEY is the lowercase MD5 of those seconds followed by the secret; for
                // example, time 100 and secret abc hash the string "100abc".
                val formatBody: String =
                    AdEncryptionUtils.encryptBody(jsonArray.toString(), appSecret)
                val timeSec = System.currentTimeMillis() / 1000

                val request: HttpRequest = HttpRequest(url)
                    .body(formatBody)
                    .header("Content-Type", "application/json")
                    .header("X-ADS-TIME", timeSec.toString())
                    .header(
                        "X-ADS-KEY",
                        AdEncryptionUtils.md5Encode("$timeSec$appSecret").lowercase(
                            Locale.getDefault()
                        )
                    )
                    .setAsync(true)

                request.send(ResultCallbackAdapter(onResult, url))
            }
        } catch (throwable: Throwable) {
            Logger.logException(throwable);
            // An exception while building or sending counts as a failed upload, and finishListener
            // still runs through onResult.
            onResult(false)
        }
    }

    /**
     * 检测本地数据库中是否有待上报事件，有的话读取并发送请求
     * @param newThreadExec true:提交到工作线程执行 false:在当前线程执行
     */
    @Synchronized
    private fun checkDataAndUpload(from: String, newThreadExec: Boolean) {
        // For "report" calls, this log line is written only once the counter reaches 100, which is
        // also when flushDbEvents lets such a call proceed.
        if (Logger.isEnabled) {
            if (!TextUtils.equals(from, "report")
                || (dbEventCount.get() >= 100)) {
                Logger.log(
                    "checkDataAndUpload from=" + from + ", mLoopChecking=" + loopRunning.get() +
                            ", newThreadExec=" + newThreadExec
                )
            }
        }
        // With newThreadExec true, the lock covers only the dispatch; the flush itself runs later
        // on the worker thread.
        if (newThreadExec) {
            TaskScheduler.postToWorkThread { flushDbEvents(from) }
        } else {
            flushDbEvents(from)
        }
    }

    /**
     * Uses the average record size as the amount to drop per step and removes that many records
     * from the tail until the estimate fits under maxBytes minus 24. For example, three records
     * totaling 1200000 bytes average 400000; one step brings the total to 800000, under 1048552,
     * so the first two are returned. A single record over the limit yields an empty list.
     */
    private fun trimBatchToSize(batch: MutableList<AdInfo>, maxBytes: Long): MutableList<AdInfo> {
        if (batch.isEmpty()) {
            return batch
        } else {
            var totalSize = 0

            for (adInfo in batch) {
                totalSize += adInfo.toJson().toString().toByteArray().size
            }

            val singleLen = ceil((totalSize * 1.0f / batch.size)).toInt()
            if (Logger.isEnabled && totalSize > 0) {
                Logger.logTagged(tag, "total size=" + totalSize + " singleLen=" + singleLen)
            }

            var reducePackage = 0
            while (totalSize > maxBytes - 24) {
                totalSize -= singleLen
                ++reducePackage
            }

            return if (reducePackage > 0) batch.subList(0, batch.size - reducePackage) else batch
        }
    }

    /**
     * 内存缓存到数据库的时机:
     * 1、内存缓存个数>= memoryLimit个
     * 2、马上要读取数据库时
     */
    @Synchronized
    fun flushMemoryEvents(from: String) {
        // Acts only in memoryMode and writes the whole buffer in one insertEvents call. The list
        // and eventStore are cleared only when the count is non-negative, so a failed insert
        // leaves the events buffered for the next flush.
        try {
            if (!memoryMode.get()) {
                return;
            }
            if (Logger.isEnabled) {
                Logger.log("checkAndFlushMemoryPendingEvents size=" + memoryEvents.size + ", from=" + from)
            }
            if (memoryEvents.isEmpty()) {
                return
            }
            val count = dbHelper.insertEvents(memoryEvents)
            if (count > -1) {
                // 清理缓存
                dbEventCount.addAndGet(count.toLong())
                memoryEvents.clear()
                eventStore?.clear();
            }
            Logger.log("checkAndFlushMemoryPendingEvents batchInsert count=" + count + ", datasize=" + dbEventCount.get())
        } catch (e: Throwable) {
            Logger.logException(e);
        }
    }

    /**
     * 查看表中是否有数据，有的话就读取最多100条数据，然后发送请求
     */
    @Synchronized
    private fun flushDbEvents(from: String) {
        // While a previous pass is still uploading, this call does nothing.
        if (loopRunning.get()) {
            return
        }
        try {
            val context = AppContextHolder.context;
            if (context != null) {
                try {
                    // 检测网络是否可用
                    val permissionCheck = PermissionUtils.checkSelfPermission(
                        context,
                        "android.permission.ACCESS_NETWORK_STATE"
                    )
                    // The network is checked only when ACCESS_NETWORK_STATE is granted. Without
                    // that permission, or if the check throws, the pass continues as if online.
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        val connectivityManager =
                            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connectivityManager.activeNetworkInfo
                        if (networkInfo == null || !networkInfo.isConnected
                            || networkInfo.state != NetworkInfo.State.CONNECTED) {
                            return
                        }
                    }
                } catch (throwable: Throwable) {
                    Logger.logException(throwable)
                }
            }
            // 连续失败后冷却几轮再请求
            if (DeviceChecker.isSupported(AppContextHolder.context)) {
                // After three failed uploads, the next three passes only count cool-down and
                // return; the fourth resets both counters and tries again. This applies only when
                // DeviceChecker reports support.
                if (failCount.get() >= 3) {
                    val decayFactor: Int = coolDownCount.addAndGet(1);
                    if (decayFactor <= 3) {
                        Logger.logTagged(tag, "fail cool count=$decayFactor")
                        return;
                    } else {
                        coolDownCount.set(0)
                        failCount.set(0)
                    }
                }
            }
            // Every later return or exception resets this flag; on the upload path the finish
            // callback resets it.
            loopRunning.set(true)
            // 检测是否小于100条
            if (TextUtils.equals(from, "report")) {
                // A direct "report" trigger uploads only once at least 100 rows are counted, while
                // loop and other triggers upload any amount.
                if (dbEventCount.get() < 100) {
                    loopRunning.compareAndSet(true, false);
                    return;
                }
            }
            // 先尝试调用批量添加
            if (memoryMode.get()) {
                flushMemoryEvents(from)
            }
            var adInfoEntityList: MutableList<AdInfo> = dbHelper.queryEvents(100);
            if (Logger.isEnabled) {
                if (adInfoEntityList.isNotEmpty()) {
                    Logger.logTagged(
                        tag,
                        "running=" + loopRunning.get() +
                                ", from=" + from +
                                ", list.size=" + adInfoEntityList.size +
                                ", size=" + dbEventCount.get() + ", failcount=" + failCount.get()
                    )
                }
            }
            if (adInfoEntityList.isEmpty()) {
                if (DeviceChecker.isSupported(AppContextHolder.context)) {
                    // After 5 consecutive empty reads, the loop task and its queued messages are
                    // removed and loopId is reset to 0, so the next reportEvent can start a new
                    // loop.
                    val emptyCount = emptyCheckCount.addAndGet(1)
                    if (emptyCount >= batchThreshold) {
                        if (loopId != 0) {
                            // 停止循环任务
                            try {
                                TaskScheduler.loopTasks.remove(loopId)
                                TaskScheduler.handler.removeMessages(loopId)
                            } catch (e: Throwable) {
                                Logger.logException(e)
                            }
                            Logger.log("stop event loop check id=" + loopId + ", count=" + emptyCount)
                        }
                        loopId = 0;
                    }
                }
                loopRunning.compareAndSet(true, false);
                return
            }
            // Any non-empty read restarts the empty streak.
            if (DeviceChecker.isSupported(AppContextHolder.context)) {
                emptyCheckCount.set(0)
            }

            // 1M大小控制
            val maxSize = 1024L * 1024L
            adInfoEntityList = trimBatchToSize(adInfoEntityList, maxSize)

            // The finish callback frees loopRunning and clears the sent batch. A trimmed batch is
            // a subList view, so clearing it also removes those entries from the queried list.
            uploadEvents(adInfoEntityList, finishListener = {
                loopRunning.compareAndSet(true, false);
                adInfoEntityList.clear();
            });
        } catch (throwable: Throwable) {
            Logger.logException(throwable);
            loopRunning.compareAndSet(true, false);
        }
    }

    /**
     * These count consecutive empty reads, consecutive upload failures and cool-down passes.
     * flushDbEvents and the upload result handler share them.
     */
    var emptyCheckCount = AtomicInteger()
    var failCount = AtomicInteger()
    var coolDownCount = AtomicInteger()
}
