/*
 * Keeps a database of download records in step with the files on disk, runs downloads through a
 * queue with at most five at a time, and reports progress, status and failures of APK downloads as
 * app-local broadcasts and notification updates. init must run first: it opens the database, moves
 * records left at status 2 to 3, drops records whose files are gone, trims the private download
 * folder and registers the package and notification receivers. Until init runs, context is null
 * and the report methods send nothing. startDownload and refreshDownloadTask match a request to
 * its record, enqueue it and call processNextTask, which moves one task into runningTasks and
 * hands it to the worker pool. The report methods write the record first, then broadcast, redraw
 * the notification, and at status 4 start the APK install. PackageReceiver later removes the
 * record, file and notification once a matching signed package is installed.
 */
package com.elvazo.ltadsdk.core.download

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View

import com.elvazo.ltadsdk.impl.ApkInstaller
import com.elvazo.ltadsdk.impl.AppContextHolder
import com.elvazo.ltadsdk.impl.PackageUtils
import com.elvazo.ltadsdk.impl.SdkUtils
import com.elvazo.ltadsdk.impl.NetworkUtils
import com.elvazo.ltadsdk.impl.TaskScheduler
import com.elvazo.ltadsdk.impl.DownloadConfig
import com.elvazo.ltadsdk.impl.DownloadDatabase
import com.elvazo.ltadsdk.impl.DownloadErrorHandler
import com.elvazo.ltadsdk.impl.DownloadRecord
import com.elvazo.ltadsdk.impl.AdLoaderManager2
import com.elvazo.ltadsdk.impl.DownloadTaskHolder
import com.elvazo.ltadsdk.impl.InstallResultCallback
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.TaskQueue

import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

import com.elvazo.ltadsdk.R

/**
 * The shared processor is reached through instance; its queue and maps are touched from
 * worker-pool threads, so the maps are ConcurrentHashMap and the queue is locked in
 * processNextTask.
 */
class SYDownloadProcessor {
    /**
     * Null until init runs; every broadcast method reads it and sends nothing while it is null.
     */
    var context: Context? = null
    /**
     * Created in init from the context; holds the pending notification builders keyed by
     * notification id and the time of the last progress refresh, which the update methods read and
     * write.
     */
    var notificationHelper: AdLoaderManager2? = null

    /** 配置对象，用于存储下载参数和设置 */
    var config: DownloadConfig? = null

    /** 应用安装状态监听器，用于监听APK安装完成 */
    var packageReceiver: PackageReceiver? = null

    /** 下载通知接收器，用于处理下载操作指令 */
    var notificationReceiver: SYDownloadNotificationReceiver? = null

    /** 初始化状态标识，确保只初始化一次 */
    var initialized = false

    /** 下载任务队列 */
    val taskQueue = TaskQueue()

    /** 正在下载的任务映射表，key为downloadId，value为任务对象 */
    val runningTasks = ConcurrentHashMap<String, SYDownloadTask>()

    /** 正在执行的下载工作映射表，key为downloadId */
    val activeWorks = ConcurrentHashMap<String, DownloadErrorHandler>()

    /** 进度监听器列表，用于分发下载数据块 */
    var progressListeners: ConcurrentHashMap<String, (Long, ByteArray) -> Unit> = ConcurrentHashMap<String, (Long, ByteArray) -> Unit>()

    /**
     * 根据下载链接查询下载信息。
     *
     * 如果传入的链接为空或数据库中不存在记录，则直接返回null。
     * 若对应的文件不存在且已下载字节数不为0，则删除该记录并返回null。
     * 否则，将DownloadInfo对象转换为SYDownloadTask对象并返回。
     *
     * @param url 下载链接。
     * @return 返回查询到的SYDownloadTask对象，如果不存在则返回null。
     */
    fun queryDownloadTask(url: String?): SYDownloadTask? {
        // An empty or null URL returns null before the database is touched, so the later url!!
        // cannot throw.
        if (TextUtils.isEmpty(url)) return null

        val record = DownloadDatabase.instance.findByUrl(url!!)
        SdkLogger.logIfEnabled("queryDownloadInfo record=" + record)
        if (record == null) return null

        // 临时检查文件存在性
        if (!File(record.destFilePath).exists()) {
            // The file is gone: a record with zero downloaded bytes is still returned as a task,
            // since nothing was lost, while a record with bytes counted is deleted and null is
            // returned. Example: downloadedBytes 0 returns the task; downloadedBytes 4096 deletes
            // the record.
            if (!File(record.destFilePath).exists()
                && record.downloadedBytes == 0L
            ) return record.toDownloadTask()
            else {
                DownloadDatabase.instance.deleteRecord(record.downloadId)
                return null
            }
        }
        // With the file present, the stored record is returned whatever its status.
        return record.toDownloadTask()
    }

    /**
     * Reloads the stored record and passes it to startDownload; a null or empty id, or an id with
     * no record, does nothing. The lookup runs on the worker pool, and startDownload then posts to
     * the pool again.
     */
    fun refreshDownloadTask(downloadId: String?) {
        if (downloadId == null || downloadId.isEmpty()) return

        TaskScheduler.runOnWorkerPool {
            val record: DownloadRecord? = DownloadDatabase.instance.findByDownloadId(downloadId)
            if (record != null) {
                startDownload(record.toDownloadTask())
            }
        }
    }

    /**
     * 启动下载任务。
     * 该方法在worker线程池中运行，检查下载任务是否已存在且文件是否存在，
     * 如果满足条件，则直接返回不重复下载。
     * 如果任务未在队列中，则将其加入队列并启动下载流程。
     *
     * @param toolkitTaskModel 下载任务模型，包含下载URL、下载ID等信息。
     */
    fun startDownload(toolkitTaskModel: SYDownloadTask) {
        // All the work below runs off the calling thread, so startDownload returns before the task
        // is queued.
        TaskScheduler.runOnWorkerPool {
            var record: DownloadRecord? = null
            // A task that already has a download id skips the record checks and is queued once; a
            // repeat call while it is still queued does nothing.
            if (!TextUtils.isEmpty(toolkitTaskModel.getDownloadId())) {
                if (!taskQueue.isQueued(toolkitTaskModel.getDownloadId())) {
                    this.taskQueue.enqueue(toolkitTaskModel)
                    processNextTask()
                }
            } else {
                // Without an id, an existing record is looked up by package name for APK tasks and
                // by URL otherwise.
                record = if (toolkitTaskModel.isDownloadApk()) {
                    DownloadDatabase.instance.findByPackageName(toolkitTaskModel.getAppPkgName())
                } else {
                    DownloadDatabase.instance.findByUrl(toolkitTaskModel.getUrl())
                }
                SdkLogger.logIfEnabled("startDownload record=" + record)
                if (record != null) {
                    val downloadFile = File(record.destFilePath)
                    // A record at status 4, which the notification shows as complete, with its
                    // file present is kept only when the file length equals totalBytes, and then
                    // nothing is queued. Example: 1048576 bytes on disk against totalBytes 1048576
                    // returns; 1000000 against 1048576 deletes both record and file.
                    if (record.status == 4 && downloadFile.exists()) {
                        SdkLogger.logIfEnabled("目标文件大小：" + downloadFile.length() + ", 数据库记录：" + record.totalBytes)
                        if (downloadFile.length() == record.totalBytes) return@runOnWorkerPool
                        else {
                            DownloadDatabase.instance.deleteRecord(record.downloadId)
                            downloadFile.delete()
                        }
                    } else if (!downloadFile.exists()) {
                        // A record whose file is missing is removed from the database.
                        DownloadDatabase.instance.deleteRecord(record.downloadId)
                    }

                    // Every case that reaches here queues the stored record's task, including when
                    // its row or file was just deleted.
                    if (!taskQueue.isQueued(record.downloadId)) {
                        this.taskQueue.enqueue(record.toDownloadTask())
                        processNextTask()
                    }
                } else {
                    // No record yet: a new row is written before the task may be queued.
                    val inserted: DownloadRecord = toolkitTaskModel.convertToInsertRecord()
                    val writableDb = DownloadDatabase.instance.writableDb
                    // An unopened database or a failed insert both give -1, which keeps the task
                    // out of the queue.
                    val result = if (writableDb != null) {
                        try {
                            writableDb.insert("DownloadRecord", null, inserted.toContentValues())
                        } catch (t: Throwable) {
                            SdkLogger.logException(t)
                            -1L
                        }
                    } else {
                        -1L
                    }
                    SdkLogger.logIfEnabled("startDownload insert result id=" + result)
                    // SQLite insert returns the new row id, or -1 on failure; only a positive id
                    // queues the task.
                    if (result > 0) {
                        this.taskQueue.enqueue(toolkitTaskModel)
                    }
                    // Called even when nothing was queued, so another waiting task can still
                    // start.
                    processNextTask()
                }
            }
        }
    }

    /**
     * Must run before downloads are reported, since it sets context and notificationHelper, which
     * the broadcast methods need. A second call returns at once; initialized is set only at the
     * end, after the steps whose failures are only logged.
     */
    fun init(context: Context) {
        SdkLogger.logIfEnabled("DownloadProcessor init mInited=" + initialized)
        if (initialized) {
            SdkLogger.logIfEnabled("multi init DownloadProcessor")
            return
        }
        //数据库查询所有可以继续下载的连接
        val database = DownloadDatabase.instance
        // Database setup runs once per DownloadDatabase: it opens the helper, stores both handles
        // and loads every row.
        if (!database.initialized) {
            database.initialized = true
            val helper = database.DownloadDbHelper(context)
            database.writableDb = helper.writableDatabase
            database.readableDb = helper.readableDatabase
            database.helper = helper
            val recordList = ArrayList<DownloadRecord>()
            val readableDb = database.readableDb
            if (readableDb != null) {
                // use closes the cursor even when reading a row throws.
                readableDb.query("DownloadRecord", null, null, null, null, null, null).use { cursor ->
                    while (cursor.moveToNext()) {
                        recordList.add(DownloadRecord.fromCursor(cursor))
                    }
                }
            }
            SdkLogger.logIfEnabled("checkRecord list.size=" + recordList.size)
            if (recordList.isNotEmpty()) {
                // 清理文件已丢失的记录，并把状态为2的记录改为3（暂停）
                val missingRecords = ArrayList<DownloadRecord>()
                val pausedRecords = ArrayList<DownloadRecord>()
                for (record in recordList) {
                    val recordFile = File(record.destFilePath)
                    SdkLogger.logIfEnabled("checkRecord record=" + record)
                    // Records whose file is gone are collected for deletion and their status is
                    // not checked.
                    if (!recordFile.exists()) {
                        missingRecords.add(record)
                        continue
                    }
                    // Records left at status 2 from the last run are set to 3, which the
                    // notification labels as paused.
                    if (record.status == 2) {
                        record.status = 3
                        pausedRecords.add(record)
                    }
                }
                try {
                    val writableDb = database.writableDb
                    if (writableDb != null) {
                        // The deletes and updates share one transaction, so either all are applied
                        // or, on an exception, none are.
                        writableDb.beginTransaction()
                        val missingIds = ArrayList<String?>()
                        for (record in missingRecords) {
                            missingIds.add(record.downloadId)
                        }
                        // One ? placeholder per missing id. Example: ids a and b give downloadId
                        // in (?,?) with arguments [a, b].
                        val selection = "downloadId in (" + missingIds.joinToString(",") { "?" } + ")"
                        writableDb.delete("DownloadRecord", selection, missingIds.toTypedArray())
                        for (record in pausedRecords) {
                            val values = record.toUpdateValues()
                            writableDb.update("DownloadRecord", values, "downloadId=?", arrayOf(record.downloadId))
                        }
                        writableDb.setTransactionSuccessful()
                    }
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                } finally {
                    // Ends the transaction in every case; without setTransactionSuccessful the
                    // changes are rolled back.
                    database.writableDb?.endTransaction()
                }
            }
        }
        // From here on the report methods can send broadcasts.
        this.context = context
        notificationHelper = AdLoaderManager2(context)
        //创建下载自定义保存路径
        runCatching {
            // Creates the private and external download folders; failures here are swallowed
            // without a log.
            val saveFile = File(context.filesDir, "yltmbad" + "/dld")
            if (!saveFile.exists()) saveFile.mkdirs()

            val defaultFile =
                File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ad_downloads")
            if (!defaultFile.exists()) defaultFile.mkdirs()
        }

        //清理下载的包
        runCatching {
            val saveFile = File(context.filesDir, "yltmbad" + "/dld")
            if (!saveFile.exists()) saveFile.mkdirs()

            // Files are sorted oldest first by lastModified, so the size budget below is spent on
            // the oldest files.
            val downloadFileList = saveFile.listFiles()
                ?.sortedWith(Comparator { jFile1, jFile2 ->
                    //升序排序
                    return@Comparator java.lang.Long.compare(
                        jFile1.lastModified(),
                        jFile2.lastModified()
                    )
                }) ?: listOf()
            if (downloadFileList.isNotEmpty()) {
                // Reads the budget from the shared instance's config; a missing config or a budget
                // of 0 turns the cleanup off.
                val maxCacheSize = instance.config?.maxCacheSize ?: 0L
                if (maxCacheSize != 0L) {
                    var currentSize = 0L
                    val picture1 = downloadFileList.toMutableList()
                    val picture2 = listOf<File>().toCollection(ArrayList())
                    // Files are kept while the running total is still below the budget, so the
                    // file that crosses it is kept too. Example: budget 100 and files of 60, 50,
                    // 30 oldest first: 0 becomes 60 and keeps it, 60 becomes 110 and keeps it, 110
                    // is not below 100 so the 30 is deleted.
                    downloadFileList.forEach {
                        if (currentSize < maxCacheSize) {
                            currentSize += it.length()
                            picture2.add(it)
                        }
                    }
                    // What is left are the files past the budget; each is deleted and its records
                    // are removed by path.
                    picture1.removeAll(picture2)
                    val deleteFilePaths = arrayListOf<String>()
                    picture1.forEach {
                        deleteFilePaths.add(it.absolutePath)
                        it.delete()
                    }
                    DownloadDatabase.instance.deleteByFilePaths(deleteFilePaths)
                }
            }

        }.onFailure {
            SdkLogger.logException(it as Throwable)
        }

        runCatching {
            // The package receiver is registered only when NetworkUtils.isBrandAllowed returns
            // true; without it, installs are not matched to records.
            if (NetworkUtils.isBrandAllowed(context)) {
                val packageFilter = IntentFilter()
                packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
                packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
                packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
                // Package broadcasts carry the package name in a package: URI, so the filter needs
                // this scheme to match them.
                packageFilter.addDataScheme("package")
                packageReceiver = PackageReceiver()
                context.registerReceiver(packageReceiver, packageFilter)

            }

            val notificationFilter = IntentFilter()
            notificationFilter.addAction("action_change_download_status")
            this.notificationReceiver = SYDownloadNotificationReceiver()
            // RECEIVER_NOT_EXPORTED, available from Android 13, keeps other apps from sending this
            // action to the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 适配 Android 13
                context.registerReceiver(
                    this.notificationReceiver,
                    notificationFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(this.notificationReceiver, notificationFilter)
            }
        }.onFailure {
            SdkLogger.logException(it as Throwable)
        }
        // Set even when the cleanup or registration failed, since those failures were only logged.
        initialized = true
    }

    /**
     * Reports the state of an APK for a package and version, and deletes records that no longer
     * match.
     */
    fun queryApkDownloadTask(
        pkgName: String?,
        versionName: String?
    ): SYDownloadTask? {
        SdkLogger.logIfEnabled("dldprocess queryApkDownloadInfo pkgName=$pkgName, versionName=$versionName")
        if (TextUtils.isEmpty(pkgName)) return null


        // 2. 查询是否存在记录
        val record = DownloadDatabase.instance.findByPackageName(pkgName!!)
        if (record == null) {
            // 没有安装包
            if (PackageUtils.isPackageInstalled(AppContextHolder.getAppContext(), pkgName)) {
                val task = SYDownloadTask()
                task.setAppPkgName(pkgName)
                task.setStatus(7)
                task.setAppVersion(versionName ?: "")
                return task
            } else {
                return null
            }
        } else {
            // 已存在记录
            if (TextUtils.equals(record.appVersion, versionName) && File(record.destFilePath).exists()) {
                // 已存在同版本，同安装包
                if ((record.status == 4 ||
                            record.status == 6) &&
                    PackageUtils.isPackageInstalled(AppContextHolder.getAppContext(), record.appPkgName)) {
                    // 已安装
                    record.status = 7
                    // At status 4 or 6 with the package installed, the record is deleted, but the
                    // returned task is built after status was set to 7, so the caller still sees
                    // the installed state.
                    DownloadDatabase.instance.deleteRecord(record.downloadId)
                }

                // Same version and file present: the record is returned, with status 7 only when
                // it was set just above.
                return record.toDownloadTask()
            } else {
                // 不是同版本的安装包
                // 暂时检查文件存在性
                if (!File(record.destFilePath).exists()) {
                    // Reached when the version differs or the file is missing. A missing file with
                    // zero bytes returns the task; a missing file with bytes counted deletes the
                    // record.
                    if (!File(record.destFilePath).exists()
                        && record.downloadedBytes == 0L
                    ) return record.toDownloadTask()
                    else {
                        DownloadDatabase.instance.deleteRecord(record.downloadId)
                        return null
                    }
                }

                // Different version with a file on disk: the record is deleted and null is
                // returned, while the file itself stays in place.
                DownloadDatabase.instance.deleteRecord(record.downloadId)
                return null
            }
        }
    }

    /**
     * Persists progress, mirrors it onto the model, and for APK tasks broadcasts it and refreshes
     * the notification. The database write comes first and its failure is only logged, so the
     * broadcast still goes out.
     */
    fun updateDownloadProgress(model: SYDownloadTask, totalBytes: Long, downloadedBytes: Long) {
        val writableDb = DownloadDatabase.instance.writableDb
        if (writableDb != null) {
            try {
                val values = ContentValues()
                values.put("downloadedBytes", downloadedBytes)
                values.put("totalBytes", totalBytes)
                writableDb.update("DownloadRecord", values, "downloadId=?", arrayOf(model.getDownloadId()))
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
        model.setDownloadedBytes(downloadedBytes)
        if (model.isDownloadApk()) {
            val currentContext = context
            if (currentContext != null) {
                val intent = Intent()
                intent.setAction("com.elvazo.ltadsdk.download.notify_progress")
                val bundle = Bundle()
                bundle.putParcelable("downloadTask", model)
                bundle.putLong("totalBytes", totalBytes)
                bundle.putLong("downloadedBytes", downloadedBytes)
                intent.putExtras(bundle)
                // setPackage keeps the broadcast inside this app, and the permission narrows the
                // receivers further.
                intent.setPackage(currentContext.packageName)
                currentContext.sendBroadcast(intent, SYDownloadReceiver.broadcastPermission())
                val notifier = notificationHelper
                if (notifier != null) {
                    try {
                        // 通知栏进度最多每500毫秒刷新一次
                        if (SdkUtils.hasKey(notifier.pendingBuilders, model.getNotificationId())
                            && System.currentTimeMillis() - notifier.lastNotifyTime >= 500
                        ) {
                            notifier.lastNotifyTime = System.currentTimeMillis()
                            val builder = notifier.pendingBuilders[model.getNotificationId()]!!
                            val views = notifier.buildRemoteViews(model)
                            // Equal counts mean the download is complete: the bar is hidden and
                            // tapping the notification opens the file.
                            if (totalBytes == downloadedBytes) {
                                views.setTextViewText(R.id.syad_notify_tv_title, "下载完成：" + model.getAppName())
                                views.setTextViewText(R.id.syad_notify_tv_progress, "下载完成，点击安装")
                                views.setViewVisibility(R.id.syad_notify_progress_bar, View.INVISIBLE)
                                builder.contentIntent = notifier.createOpenFileIntent(model)
                            } else {
                                views.setTextViewText(
                                    R.id.syad_notify_tv_progress,
                                    "已完成：" + notifier.formatSize(downloadedBytes) + ", 总大小：" + notifier.formatSize(totalBytes)
                                )
                                // The percent is downloaded over total times 100, cut to an int.
                                // Example: 250 of 1000 bytes gives 25.
                                views.setProgressBar(
                                    R.id.syad_notify_progress_bar,
                                    100,
                                    (downloadedBytes.toFloat() / totalBytes * 100).toInt(),
                                    false
                                )
                                views.setViewVisibility(R.id.syad_notify_progress_bar, View.VISIBLE)
                            }
                            builder.setCustomContentView2(views)
                            // Posting again with the same id replaces the notification already
                            // shown.
                            notifier.notificationManager.notify(model.getNotificationId(), builder.build())
                        }
                    } catch (t: Throwable) {
                        SdkLogger.logException(t)
                    }
                }
            }
        }
    }

    /**
     * Sets the status on the model and on the record, broadcasts it for APK tasks, redraws the
     * notification and starts the install at status 4.
     */
    fun updateDownloadStatus(model: SYDownloadTask, status: Int) {
        model.setStatus(status)
        val writableDb = DownloadDatabase.instance.writableDb
        if (writableDb != null) {
            try {
                val values = ContentValues()
                values.put("status", status)
                writableDb.update("DownloadRecord", values, "downloadId=?", arrayOf(model.getDownloadId()))
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
        if (model.isDownloadApk()) {
            val currentContext = context
            if (currentContext != null) {
                SdkLogger.logIfEnabled("notifyUpdateDownloadStatus status=" + status)
                val intent = Intent()
                intent.setAction("com.elvazo.ltadsdk.download.notify_status")
                val bundle = Bundle()
                bundle.putParcelable("downloadTask", model)
                bundle.putInt("status", status)
                intent.putExtras(bundle)
                intent.setPackage(currentContext.packageName)
                context?.sendBroadcast(intent, SYDownloadReceiver.broadcastPermission())
                // Status 6 sends only the broadcast and leaves the notification as it is.
                if (status != 6) {
                    val notifier = notificationHelper
                    if (notifier != null && SdkUtils.hasKey(notifier.pendingBuilders, model.getNotificationId())) {
                        SdkLogger.logIfEnabled("updateDownloadStatus notificationId=" + model.getNotificationId() + ", status=" + status)
                        try {
                            val builder = notifier.pendingBuilders[model.getNotificationId()]!!
                            val views = notifier.buildRemoteViews(model)
                            // Only 3, 5 and 4 change the texts; any other status still hides the
                            // bar and reposts the notification as buildRemoteViews builds it.
                            if (status == 3) {
                                views.setTextViewText(R.id.syad_notify_tv_title, "暂停下载：" + model.getAppName())
                                views.setTextViewText(R.id.syad_notify_tv_progress, "已暂停")
                                val color = notifier.context.resources.getColor(R.color.ltad_color_white)
                                views.setTextColor(R.id.syad_notify_tv_action, color)
                                views.setTextViewText(R.id.syad_notify_tv_action, "继续")
                                views.setInt(
                                    R.id.syad_notify_tv_action,
                                    "setBackgroundResource",
                                    R.drawable.ltad_bg_notify_button_download_pause
                                )
                            } else if (status == 5) {
                                views.setTextViewText(R.id.syad_notify_tv_title, "下载失败：" + model.getAppName())
                                views.setTextViewText(R.id.syad_notify_tv_progress, "下载失败")
                                val color = notifier.context.resources.getColor(R.color.ltad_color_white)
                                views.setTextColor(R.id.syad_notify_tv_action, color)
                                views.setTextViewText(R.id.syad_notify_tv_action, "继续")
                                views.setInt(
                                    R.id.syad_notify_tv_action,
                                    "setBackgroundResource",
                                    R.drawable.ltad_bg_notify_button_download_pause
                                )
                            } else if (status == 4) {
                                views.setTextViewText(R.id.syad_notify_tv_title, "下载完成：" + model.getAppName())
                                views.setTextViewText(R.id.syad_notify_tv_progress, "下载完成，点击安装")
                                val color = notifier.context.resources.getColor(R.color.ltad_color_white)
                                views.setTextColor(R.id.syad_notify_tv_action, color)
                                views.setTextViewText(R.id.syad_notify_tv_action, "安装")
                                // Tapping the finished notification opens the downloaded file.
                                builder.contentIntent = notifier.createOpenFileIntent(model)
                                views.setInt(
                                    R.id.syad_notify_tv_action,
                                    "setBackgroundResource",
                                    R.drawable.ltad_bg_notify_button_download_pause
                                )
                            }
                            views.setViewVisibility(R.id.syad_notify_progress_bar, View.INVISIBLE)
                            builder.setCustomContentView2(views)
                            notifier.notificationManager.notify(model.getNotificationId(), builder.build())
                        } catch (t: Throwable) {
                            SdkLogger.logException(t)
                        }
                    }
                }

                // The install starts only after the database, broadcast and notification have all
                // been updated for status 4; InstallResultCallback receives this processor, the
                // status and the task.
                if (status == 4) {
                    ApkInstaller.installApk(currentContext, model, InstallResultCallback(this, status, model))
                }
            }
        }
    }


    /**
     * Failures reach listeners only for APK tasks and only after init; other tasks are not
     * reported here.
     */
    fun notifyDownloadFailed(model: SYDownloadTask, errorCode: Int, errorMsg: String?) {
        if (model.isDownloadApk()) {
            val currentContext = context
            if (currentContext != null) {
                val intent = Intent()
                intent.setAction("com.elvazo.ltadsdk.download.notify_fail")
                val bundle = Bundle()
                bundle.putParcelable("downloadTask", model)
                bundle.putInt("errorCode", errorCode)
                bundle.putString("errorMsg", errorMsg)
                intent.putExtras(bundle)
                intent.setPackage(currentContext.packageName)  // 限制只发送给本应用组件
                this.context?.sendBroadcast(intent, SYDownloadReceiver.broadcastPermission())
            }
        }
    }

    /**
     * A URL with no listener drops the chunk with no log.
     */
    fun dispatchChunk(url: String, offset: Long, chunk: ByteArray) {
        // Only the listener registered under this URL receives the chunk.
        if (progressListeners.containsKey(url)) {
            progressListeners[url]?.invoke(offset, chunk)
        }
    }
    /**
     * 暂停下载。
     * 根据下载ID暂停对应的下载任务。该方法首先检查下载ID是否有效，
     * 然后尝试从活动工作列表中获取下载错误处理器并暂停下载。
     *
     * @param downloadId 下载任务的唯一标识符。
     */
    fun pauseDownload(downloadId: String?) {
        // Only raises the worker's paused flag; the task stays in activeWorks and runningTasks
        // here, and an id with no active work does nothing.
        if (downloadId == null || downloadId.isEmpty()) return

        SdkLogger.logIfEnabled("pauseDownload downloadId=" + downloadId + ", mActiveWorks=" + activeWorks)
        if (activeWorks.containsKey(downloadId)) {
            val errorHandler = activeWorks[downloadId]
            if (errorHandler != null) {
                val downloadWorker = errorHandler.callback
                if (downloadWorker != null) {
                    // compareAndSet lets repeated pauses pass: a later call finds the flag already
                    // set and changes nothing.
                    downloadWorker.paused.compareAndSet(false, true)
                    SdkLogger.logIfEnabled("pauseDownload mPauseDownload=" + downloadWorker.paused.get())
                }
            }
        }
    }

    /**
     * Calls installApk with a lambda that broadcasts status 6 for the task when ApkInstaller
     * invokes it; before init nothing happens. Unlike updateDownloadStatus, the record and the
     * notification are not touched.
     */
    fun broadcastStatusAfterCheck(model: SYDownloadTask) {
        context?.let { mContext ->
            ApkInstaller.installApk(mContext, model) {
                run {
                    val intent = Intent()
                    intent.setAction("com.elvazo.ltadsdk.download.notify_status")
                    val bundle = Bundle()
                    bundle.putParcelable("downloadTask", model)
                    bundle.putInt("status", 6)
                    intent.putExtras(bundle)
                    intent.setPackage(context?.packageName)  // 限制只发送给本应用组件
                    context?.sendBroadcast(intent, SYDownloadReceiver.broadcastPermission())
                }
            }
        }
    }

    /** APP安装状态监听器，监听应用安装和卸载事件 */
    inner class PackageReceiver : BroadcastReceiver() {
        /**
         * Only added and replaced packages are acted on, and any exception is logged so it does
         * not escape onReceive.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                if (context == null || intent == null) return

                if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.action)
                    || TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, intent.action)
                ) {
                    // 安装完成，回广告
                    val installedPackageName = intent.data!!.schemeSpecificPart
                    val installId = intent.getStringExtra("install_uuid")
                    SdkLogger.logIfEnabled("installedPackageName=" + installedPackageName + ", installId=" + installId)

                    // Without stored install info for this package, nothing more happens.
                    val willInstallInfo =
                        ApkInstaller.getInstallInfo(
                            context,
                            installedPackageName
                        )
                    SdkLogger.logIfEnabled("willInstallInfo=" + willInstallInfo)
                    if (willInstallInfo != null) {
                        val packageInfoSign =
                            PackageUtils.getSigningSignature(context, installedPackageName)
                        SdkLogger.logIfEnabled("安装app的签名：" + packageInfoSign)

                        // Acts only when the installed app's signing signature is non-empty and
                        // equals the one stored for the download, so another app with the same
                        // package name is not counted.
                        if (!TextUtils.isEmpty(packageInfoSign) && packageInfoSign == willInstallInfo.signature
                        ) {
                            val intent1 = Intent()
                            intent1.setAction("com.elvazo.ltadsdk.download.will_install_pkg")
                            intent1.setPackage(this@SYDownloadProcessor.context?.packageName)
                            val bundle = Bundle()
                            bundle.putString("installed_pkg", installedPackageName)
                            bundle.putString("requestId", willInstallInfo.requestId)
                            SdkLogger.logIfEnabled("$installedPackageName" + "安装成功发送广告")
                            intent1.putExtras(bundle)
                            // The permission name is built from the host app's package name, with
                            // a fixed name used when no app context is held.
                            this@SYDownloadProcessor.context?.sendBroadcast(
                                intent1,
                                AppContextHolder.getAppContext()
                                    ?.let { it.packageName + ".download.PRIVATE_BROADCAST_PERMISSION" }
                                    ?: "com.elvazo.ltadsdk.download.PRIVATE_BROADCAST_PERMISSION"
                            )

                            // After a match, the record and the APK file are removed.
                            val downloadId = willInstallInfo.downloadId
                            DownloadDatabase.instance.deleteRecord(downloadId)
                            val filePath = willInstallInfo.filePath

                            val app_install_file = File(filePath)
                            if (app_install_file.exists()) {
                                app_install_file.delete()
                            }

                            val notificationId: Int = willInstallInfo.notificationId
                            // A notification id of 0 is treated as none, so nothing is cancelled.
                            notificationId.takeIf { it != 0 }?.let { id ->
                                notificationHelper?.let { helper ->
                                    helper.notificationManager.cancel(id)
                                }
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
    }


    /**
     * 处理队列中的下一个任务。
     * 该方法检查任务队列和正在运行的任务集合，以确定是否可以处理下一个下载任务。
     * 如果满足条件，则将任务从队列中取出，并启动下载流程。
     */
    fun processNextTask() {
        SdkLogger.logIfEnabled("processNextTask")
        // At most 5 downloads run at once. The task is put into runningTasks before its worker
        // starts, so later calls count it against the limit.
        // The limit check and polling are synchronized on the queue so two callers cannot take
        // the same task or go past the limit.
        val task = synchronized(taskQueue) {
            // Example: with 5 tasks in runningTasks nothing is taken; with 4, the head of the
            // queue is taken and the count becomes 5.
            if (runningTasks.size < 5) {
                // An empty queue gives null and nothing starts.
                taskQueue.queue.poll()?.also { runningTasks[it.getDownloadId()] = it }
            } else {
                null
            }
        }
        if (task != null) {
            // Each call starts at most one task; DownloadTaskHolder runs it with this processor.
            TaskScheduler.runOnWorkerPool(DownloadTaskHolder(this, task))
        }
    }

    companion object {
        /**
         * One processor per process, created on first use under a lock; its config is the one the
         * cache cleanup in init reads.
         */
        val instance: SYDownloadProcessor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SYDownloadProcessor()
        }

    }
}
