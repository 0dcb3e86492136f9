/*
 * Installs and loads a plugin APK for one bizKey, choosing between the last installed copy, the
 * newest downloaded package and a copy bundled in the app's assets. install reads the previous
 * version and paths from preferences and looks in the download directory through
 * checkNewestDownload. It picks a candidate, writes the verified payload to
 * install/<bizKey>/plugin_<ver>/plugin.apk and hands it to loadPlugin. loadPlugin builds a class
 * loader, creates the entry client, builds resources and parses the manifest components. If that
 * load fails, install retries with the previous install and then with the bundled copy. The class
 * loader, resources, client, component maps and stored preferences are replaced only when
 * loadPlugin runs with changed set to true; an update check and a trim of old files then run on
 * the worker pool.
 */
package com.sy.adsdk.pkg

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ComponentInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import com.sy.adsdk.api.SYAdInitConfig
import com.sy.adsdk.plugin.IAdPluginClient
import com.sy.adsdk.plugin.runtime.PluginApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Holds the plugin state for a single bizKey; callers are expected to set context-independent
 * fields such as bizKey, entryClass and internalVersion before install runs.
 */
class PluginHost {

    /**
     * Replaced only by a loadPlugin call with changed true; getResources reads through it and
     * returns null until then.
     */
    var resourceLoader: PluginResources? = null
    /**
     * Active plugin class loader, set only by a loadPlugin call with changed true; getClassLoader
     * returns it.
     */
    var dexLoader: PluginClassLoader? = null

    // sdk init config
    var config: SYAdInitConfig? = null

    /**
     * Set at the end of an install that threw nothing, even if every load attempt failed; later
     * install calls then return at once. If install throws, it stays false, so a later call runs
     * again.
     */
    @Volatile
    var installed = false

    // 支持加载的最低插件版本
    var supportMinVersion = 0

    // 当前已经加载的插件版本号
    var loadedVersion = 0

    /**
     * Entry instance from the last active load; notifyClientReady delivers onReady to it.
     */
    var pluginClient: IAdPluginClient? = null

    var context: Context? = null
    var callback: BizListener? = null

    // 最新下载的插件信息， 用于补全或者更新安装。
    var newestPlugin: PluginData? = null

    /**
     * Only read in checkPluginUpdate, where it acts as a lower bound on the version sent with the
     * update request.
     */
    var pendingPath: Int = 0

    // 上一次在加载的插件版本
    var installedVersion: Int = 0
    /**
     * installedPath and installedDexPath keep the values read from preferences at the start of
     * install, so the fallback load can still reach them after the locals have been overwritten.
     */
    var installedPath: String = ""
    var installedDexPath: String = ""

    /**
     * Null until a load with changed true has succeeded at least as far as creating the loader.
     */
    fun getClassLoader(): ClassLoader? {
        return this.dexLoader
    }

    fun getResources(): Resources? {
        return resourceLoader?.getResources()
    }

    /**
     * Version of the bundled asset plugin; install compares both the stored version and the
     * downloaded version against it.
     */
    var internalVersion = 0
    /**
     * Turns true at most once, so onReady reaches the client at most once per host.
     */
    var notifyReady = AtomicBoolean(false)
    /**
     * install sets this before it schedules the first update check; until then checkPluginUpdate
     * returns without doing anything.
     */
    var allowCheckUpdate = AtomicBoolean(false)

    // 1000 * 60 * 30
    var checkIntervalMs = 1000 * 60 * 30
    /**
     * Starts at 0, so the first check always passes the interval test, because now minus 0 is far
     * above 30 minutes.
     */
    var lastCheckTime = 0L

    /**
     * Makes a nested loadPlugin call return an empty, unsuccessful result instead of loading
     * twice.
     */
    val loading = AtomicBoolean(false)

    /**
     * Used in directory names and preference keys, and as the asset file name that
     * copyBuiltinPlugin reads.
     */
    var bizKey = ""
    /**
     * Fully qualified class created inside the plugin; if null, no client is created, but the
     * loader and resources are still built.
     */
    var entryClass: String? = ""

    // 用什么插件， 如果是内置的，允许更新
    var builtin = true

    /**
     * Filled by parseManifest only when changed is true, keyed by component class name. Entries
     * are added or overwritten and are never cleared here, so names from an earlier plugin stay in
     * the maps.
     */
    var activityInfos = HashMap<String, ActivityInfo>()
    var serviceInfos = HashMap<String, ServiceInfo>()
    var receiverInfos = HashMap<String, ActivityInfo>()
    var providerInfos = HashMap<String, ProviderInfo>()

    /**
     * Download directory is filesDir/syad/plugin<bizKey>/, with no separator between "plugin" and
     * bizKey; it is created if missing.
     */
    class PluginDirHelper {
        fun getPluginDir(context: Context, bizKey: String): File {
            val pluginDir = File(context.filesDir, "syad" + "/plugin" + bizKey + "/")
            if (!pluginDir.exists()) {
                pluginDir.mkdirs()
            }
            return pluginDir
        }
    }

    // 在回调时通知插件已加载好， 更新插件状态
    fun notifyClientReady() {
        if (Logger2.enabled) Logger2.instance.log(
            "plugin onNotifyClientReady" +
                    " mNotifyReady=" + notifyReady.toString() +
                    ", SdkReady=" + PluginRegistry.instance.isInitialized()
        )
        // The flag is set only after a real delivery, so calls made before the registry is
        // initialized leave the notification pending for a later call.
        if (notifyReady.get()) {
            // 已经通知过
            return
        }
        // Without an initialized registry or a client, nothing is marked, and a later call from
        // loadPlugin or the callback can still deliver onReady.
        if (PluginRegistry.instance.isInitialized()) {
            pluginClient?.let {
                // The flag is set before onReady runs, so a call made from inside onReady returns
                // early.
                notifyReady.compareAndSet(false, true)
                it.onReady()
            }
        }
    }

    /**
     * Returns the "dex" sibling directory of the package file; for example,
     * .../plugin_5/plugin.apk gives .../plugin_5/dex. Returns an empty string when the path is
     * empty or its parent does not exist, and loadPlugin then uses the app's private dex
     * directory.
     */
    fun getDexDir(pluginPath: String): String {
        try {
            val pluginFile = File(pluginPath)
            var dexDir = ""
            if (pluginPath.isNotEmpty() && pluginFile.parentFile?.exists() == true) {
                dexDir = File(pluginFile.parentFile, "dex").absolutePath
            }
            return dexDir
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
            return ""
        }
    }

    /**
     * Decoded plugin payload: the version from the header, the APK bytes after the header, and the
     * source, which is either the asset name or the file path that was read.
     */
    class PluginData(
        var pluginVersion: Int = 0,
        var data: ByteArray? = null,
        var path: String = ""
    ) {
        /**
         * All three parts must be present; a version of 0 or below, null bytes or an empty path
         * make the payload unusable for install.
         */
        fun isValid(): Boolean {
            return pluginVersion > 0 && data != null && !TextUtils.isEmpty(path)
        }
    }

    /**
     * Candidate order: a valid download newer than both the bundled copy and the installed
     * version, then the bundled copy if the installed version is older, otherwise the stored
     * install. If a load fails, install falls back to the previous install and then to the bundled
     * copy.
     */
    fun install(context: Context) {
        // A second call after a run that threw nothing does nothing, even if that run failed to
        // load a plugin.
        if (installed) {
            return
        }

        var pluginVersion = 0
        var pluginPath = ""
        var pluginDexPath = ""

        var checkTime = 0L

        val time = System.currentTimeMillis()
        try {
            callback?.onInstallStart()

            this.context = context

            val pluginContext = ContextHelper.instance.getContext(context, bizKey)

            if (pluginContext is PluginApplication) {
                val application: PluginApplication = pluginContext
            }

            // 读取已安装的插件信息
            pluginVersion =
                PrefsReader.getValue(context, "${bizKey}_plugin_version", 0, "") as Int? ?: 0
            pluginPath =
                PrefsReader.getValue(context, "${bizKey}_plugin_path", "", "") as String? ?: ""
            pluginDexPath =
                PrefsReader.getValue(context, "${bizKey}_plugin_dex_path", "", "") as String? ?: ""

            // Saved before any candidate replaces the locals; the rollback branch below depends on
            // these being the original stored values.
            this.installedVersion = pluginVersion
            this.installedPath = pluginPath
            this.installedDexPath = pluginDexPath
            // checkNewestDownload sets this.newestPlugin, which the version comparison below
            // relies on.
            checkTime = System.currentTimeMillis()
            // 检查最新下载的插件
            checkNewestDownload(context, pluginVersion)
            if (Logger2.enabled) Logger2.instance.log(
                "checkNewestDownloadPlugin cost=${System.currentTimeMillis() - checkTime}"
            )

            if (Logger2.enabled) Logger2.instance.log(
                "install internalVersionCode=${internalVersion}" +
                        ", installedVersion=$pluginVersion" +
                        ", installedPath=${pluginPath}" +
                        ", newVersion=${newestPlugin?.pluginVersion ?: 0}" +
                        ", ignore=${false}" +
                        ",builtin=$builtin"
            )

            // Must happen before the task below is queued, or the check would return immediately.
            allowCheckUpdate.compareAndSet(false, true)

            // 启动异步检查更新
            TaskExecutor.runInWorkPool({
                // checkPluginUpdate is synchronized and repeats its own readiness checks, so
                // running it early on the worker is harmless.
                checkPluginUpdate()
            })

            // 加载插件
            var loadPluginSuccess = false
            // 更新来源类型 1 builtin 2 download
            var isUpdate = 0
            var updatePath = ""
            var updateVersion = 0
            // Example: installed 5, bundled 6 and a valid download of 8 gives source 2 with
            // version 8. With no usable download, installed 5 and bundled 6 gives source 1 from
            // assets. With a download of 7 and installed 7, neither branch changes anything,
            // because the else branch is not reached when the download is newer than the bundled
            // copy.
            if (newestPlugin != null && newestPlugin?.isValid() == true && (newestPlugin?.pluginVersion
                    ?: 0) > internalVersion
            ) {
                // 检查下载的插件版本
                if ((newestPlugin?.pluginVersion ?: 0) > pluginVersion) {
                    isUpdate = 2
                    updateVersion = newestPlugin?.pluginVersion ?: 0
                    updatePath = resolvePluginPath(context, newestPlugin?.path ?: "", newestPlugin)
                }
            } else if (pluginVersion < internalVersion) {
                isUpdate = 1
                updatePath = copyBuiltinPlugin(context)
                updateVersion = internalVersion
            }
            // An empty path means there was no update or that writing the payload failed; the
            // stored install is then kept and the source resets to 0.
            if (updatePath.isNotEmpty()) {
                pluginDexPath = getDexDir(updatePath)
                pluginPath = updatePath
                pluginVersion = updateVersion
            } else {
                isUpdate = 0
            }

            // Covers a first run (empty stored path) and a stored file that has since been
            // deleted.
            if (pluginPath.isEmpty() || File(pluginPath).exists().not()) {
                Logger2.instance.log("install pluginPath=$pluginPath 不存在或者为空，使用内置插件兜底")
                pluginVersion = internalVersion
                pluginPath = copyBuiltinPlugin(context)
                pluginDexPath = getDexDir(pluginPath)
                isUpdate = 1
            }
            // 加载插件dex
            val loadResult =
                loadPlugin(context, pluginPath, pluginDexPath, pluginVersion, isUpdate, true)
            loadPluginSuccess = loadResult.success
            // Rollback runs only when the failed version differs from the stored one and a stored
            // one exists. Example: candidate 8 fails while 5 was stored, so 5 is loaded from the
            // saved paths.
            if (loadPluginSuccess.not() && pluginVersion != installedVersion && installedVersion != 0) {
                // 回退
                Logger2.instance.log("install $pluginVersion插件加载失败，回退加载之前$installedVersion")
                loadPluginSuccess = loadPlugin(
                    context,
                    installedPath,
                    installedDexPath,
                    installedVersion,
                    0, true
                ).success
                isUpdate = 0
            }

            // pluginVersion here is still the first candidate's version, so the bundled copy is
            // tried after a failed rollback unless that candidate already was the bundled version.
            if (loadPluginSuccess.not() && pluginVersion != internalVersion && internalVersion != 0) {
                // 尝试内置
                Logger2.instance.log("install $pluginVersion$internalVersion")
                val internalPath = copyBuiltinPlugin(context)
                val internalDexPath = getDexDir(internalPath)
                loadPluginSuccess =
                    loadPlugin(
                        context,
                        internalPath,
                        internalDexPath,
                        internalVersion,
                        1, true
                    ).success
                isUpdate = 1
            }

            if (loadPluginSuccess) {
                callback?.onInstallSuccess()
            } else {
                callback?.onInstallFail()
            }

            // 记录最新下载插件的加载结果
            val canLoadFile = DeviceChecker.instance.canInstall(context)
            // Records "<version>_<loaded>" for the download file. loaded is true only when the
            // download itself was the source that loaded; after any fallback, isUpdate is 0 or 1.
            // checkNewestDownload reads this record on the next start.
            if (canLoadFile && newestPlugin != null && TextUtils.isEmpty(newestPlugin?.path).not()) {
                val bizLoadVer = newestPlugin?.pluginVersion ?: 0
                val loadedNewPlugin = isUpdate == 2 && loadPluginSuccess
                saveInstallState(
                    context,
                    newestPlugin?.path ?: "",
                    bizLoadVer,
                    loadedNewPlugin
                )
            }
            // 已加载
            installed = true
        } catch (e: Throwable) {
            // installed stays false here, so install can run again.
            Logger2.instance.logException(e)
            callback?.onInstallFail()
        } finally {
            if (Logger2.enabled) Logger2.instance.log(
                "install plugin total cost=${
                    System.currentTimeMillis() - time
                }"
            )
            // Runs on every exit path, including failures; the deletion itself happens later on
            // the worker pool.
            cleanupOldPlugins(context)
        }
    }

    /**
     * Path filesDir/syad/plugin/install/<bizKey>/plugin_<ver>/plugin.apk. The directories are
     * created, but not the file.
     */
    fun getPluginFile(context: Context, ver: Int): File {
        val folder = File(
            context.filesDir,
            "syad" + "/plugin" + "/install/$bizKey/"
        )
        if (folder.exists().not()) {
            folder.mkdirs()
        }
        val pluginDir = File(folder, "plugin_" + ver)
        if (pluginDir.exists().not()) {
            pluginDir.mkdirs()
        }
        val pluginFile = File(pluginDir, "plugin.apk")
        return pluginFile
    }

    /**
     * Any existing file for the same version is deleted and rewritten from the in-memory bytes.
     * Returns the absolute path, or an empty string on null data or any error.
     */
    fun writePluginFile(context: Context, plugin: PluginData): String {
        try {
            val pluginData: ByteArray? = plugin.data
            if (pluginData == null) {
                Logger2.instance.log("copy plugin data empty")
                return ""
            }
            val time = System.currentTimeMillis()
            val destFile = getPluginFile(context, plugin.pluginVersion).absolutePath
            // delete first
            val pluginFile = File(destFile)
            pluginFile.delete()
            if (pluginFile.exists().not()) {
                // create empty file
                pluginFile.createNewFile()
            }
            // write to file
            pluginFile.writeBytes(pluginData)
            if (Logger2.enabled) Logger2.instance.log("adplugin copy plugin cost=${System.currentTimeMillis() - time}")
            return destFile
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
        }
        return ""
    }

    /**
     * The asset named by bizKey goes through the same header check as downloads; an empty string
     * means the read, the check or the write failed.
     */
    fun copyBuiltinPlugin(context: Context): String {
        try {
            val pluginData = readPluginData(context, bizKey, true)
            if (pluginData != null) {
                return writePluginFile(context, pluginData)
            }
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
        }
        return ""
    }

    /**
     * After sorting with FileNameComparator, the first entry is taken as the newest download. A
     * saved load record can skip parsing it; otherwise its payload is decoded into
     * this.newestPlugin.
     */
    fun checkNewestDownload(context: Context, cacheVersion: Int) {
        var newestPlugin: File? = null
        try {

            val pluginDir = dirHelper.getPluginDir(context, bizKey)
            val listFiles = pluginDir.listFiles();
            if (listFiles != null) {
                if (listFiles.size > 1) {
                    listFiles.sortWith(FileNameComparator())
                }
                // An empty directory leaves no candidate, and this.newestPlugin keeps whatever it
                // held before.
                newestPlugin = if (listFiles.isEmpty()) null else listFiles[0]
            }
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
        }

        newestPlugin?.let {
            var shouldParsePlugin = true
            // 根据上次记录的加载结果判断是否需要解析该插件
            if (DeviceChecker.instance.canInstall(context)) {
                try {
                    // Same key format that saveInstallState writes.
                    val fileKey =
                        bizKey + "_" + it.absolutePath + "_info"

                    val loadInfo =
                        PrefsReader.getValue(context, fileKey, "", "") as String?
                    if (loadInfo != null) {
                        if (Logger2.enabled) Logger2.instance.log("newest plg cache info=${loadInfo}，cacheVersion=${cacheVersion}")
                        // Example with cacheVersion 5: "8_false" is parsed, "8_true" is skipped
                        // because it already loaded, and "4_false" is skipped because it is not
                        // newer. A missing record or one without an underscore leaves parsing on.
                        if (loadInfo.contains("_")) {
                            val loadInfos = loadInfo.split("_")
                            // 版本不大于已加载版本或已成功加载过的不用再解析
                            val loadVersion = loadInfos[0].toIntOrNull() ?: 0

                            val loaded = loadInfos[1].toBoolean()

                            // 不满足补全条件
                            shouldParsePlugin =
                                !(loadVersion <= cacheVersion || loaded)
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.instance.logException(e)
                }
            }

            // A failed read or header check leaves this.newestPlugin null.
            if (shouldParsePlugin) {
                this.newestPlugin =
                    readPluginData(context, it.absolutePath, false)
                if (Logger2.enabled) Logger2.instance.log("check new dld plugin file=$it")
                if (Logger2.enabled) Logger2.instance.log("check new dld plugin version=${this.newestPlugin?.pluginVersion}")
            }
        }
    }

    /**
     * The decompressed layout is bytes 0 to 3 as a big-endian version, bytes 4 to 19 as an
     * expected digest, and the APK from byte 20 on. Returns null if the file cannot be opened, the
     * digest does not match or anything throws.
     */
    fun readPluginData(
        context: Context,
        pluginAbsPath: String,
        isAssest: Boolean
    ): PluginData? {
        val inputStream: InputStream
        val time: Long

        try {
            time = System.currentTimeMillis()
            inputStream = if (isAssest) {
                context.assets.open(pluginAbsPath)
            } else {
                FileInputStream(File(pluginAbsPath))
            }
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
            return null
        }

        try {
            return inputStream.use { stream ->
                val assetsData = AdEncryptionUtils.decompress(stream.readBytes())
                // Big-endian assembly: bytes 00 00 01 02 give (1 shl 8) or 2, which is 258.
                var pluginVer =
                    assetsData.copyOfRange(0, 4).let {
                        (it[0].toInt().and(0xff) shl 24) or (it[1].toInt()
                            .and(0xff) shl 16) or (it[2].toInt()
                            .and(0xff) shl 8) or (it[3].toInt().and(0xff))
                    }
                // Only the APK bytes are hashed and stored; the 20-byte header is dropped.
                val dst = assetsData.copyOfRange(20, assetsData.size)
                // 计算插件包md5
                val dataMd5 = try {
                    val messageDigest = MessageDigest.getInstance("")
                    messageDigest.update(dst)
                    val digest = messageDigest.digest()
                    AdEncryptionUtils.toHex(digest)
                } catch (e: Exception) {
                    Logger2.instance.logException(e)
                    null
                }
                val pluginApkMd5: String = assetsData.copyOfRange(4, 20).let {
                    AdEncryptionUtils.toHex(it)
                }
                if (Logger2.enabled) Logger2.instance.log(
                    "plugin version=$pluginVer" +
                            "$pluginApkMd5, dataMd5=$dataMd5, cost=${
                                System.currentTimeMillis() - time
                            }"
                )
                // A digest failure leaves dataMd5 null, which never equals the hex string, so the
                // payload is rejected.
                if (pluginApkMd5 != dataMd5) {
                    return null
                }
                PluginData(pluginVer, dst, pluginAbsPath)
            }
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
        }
        return null
    }

    /**
     * Prefers the bytes already in memory; the file at pluginPath is re-read only when no payload
     * is given.
     */
    fun resolvePluginPath(
        context: Context,
        pluginPath: String,
        newestPlugin: PluginData?
    ): String {
        if (newestPlugin != null) {
            return writePluginFile(context, newestPlugin)
        }
        try {
            val pluginData: PluginData? = readPluginData(context, pluginPath, false)
            if (pluginData != null) {
                return writePluginFile(context, pluginData)
            }
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
        }
        return ""
    }

    /**
     * changed true makes the result the host's active plugin and persists it; with false, only the
     * returned PluginLoadResult carries the loader, client and component maps.
     */
    @Synchronized
    fun loadPlugin(
        context: Context,
        path: String,
        dexPath: String,
        version: Int,
        from: Int, changed: Boolean
    ): PluginLoadResult {
        val startTime = System.currentTimeMillis()
        try {
            // An unsuccessful empty result, with no report and no analytics event.
            if (loading.get()) {
                return PluginLoadResult()
            }

            loading.compareAndSet(false, true)
            // start load
            PluginLoadReport.reporter.reportLoadStart(
                bizKey,
                version,
                installedVersion,
                newestPlugin?.pluginVersion ?: 0,
                internalVersion,
                supportMinVersion,
                from
            )
            if (Logger2.enabled) Logger2.instance.log(
                "loadPlugin start path=" +
                        path + ", dexPath=" + dexPath +
                        ", version=" + version + ", type=" + from + ", " +
                        "supportMinVersion=${supportMinVersion}"
            )

            // check supportVersion
            if (supportMinVersion > 0 && version < supportMinVersion) {
                // 当前完全不支持
                val duration = (System.currentTimeMillis() - startTime)
                // Code 1003 means the version is below supportMinVersion; a minimum of 0 turns
                // this check off.
                PluginLoadReport.reporter.reportLoadFail(
                    bizKey,
                    version,
                    installedVersion,
                    newestPlugin?.pluginVersion ?: 0,
                    internalVersion,
                    supportMinVersion,
                    1003,
                    duration,
                    null,
                    from
                )
                return PluginLoadResult().apply {
                    this.success = false
                }
            }

            val pluginFile = File(path)
            if (TextUtils.isEmpty(path) || pluginFile.exists()
                    .not()
            ) {
                val cost = System.currentTimeMillis() - startTime

                // Code 1001 means the package path is empty or the file is missing.
                PluginLoadReport.reporter.reportLoadFail(
                    bizKey,
                    version,
                    installedVersion,
                    newestPlugin?.pluginVersion ?: 0,
                    internalVersion,
                    supportMinVersion,
                    1001,
                    cost,
                    null,
                    from
                )

                return PluginLoadResult().apply {
                    this.success = false
                }
            }

            try {
                // Newer Android versions refuse to load writable dex files; a failure to change
                // the mode is only logged.
                pluginFile.setReadOnly()
            } catch (e: Throwable) {
                Logger2.instance.logException(e)
            }
            val result = PluginLoadResult()

            // 解压so
            val soDir = extractNativeLibs(path)

            // Only the device's primary ABI directory goes on the native library path; if the
            // plugin has no libraries for it, the directory does not exist.
            val arch = Build.SUPPORTED_ABIS[0]
            val libDir = File(soDir, arch)

            if (Logger2.enabled) Logger2.instance.log(
                "loadPlugin so file=${libDir.absolutePath}"
            )
            if (Logger2.enabled) Logger2.instance.log(
                "loadPlugin so extract cost=${System.currentTimeMillis() - startTime}"
            )

            var subStartTime = System.currentTimeMillis()

            // An empty dexPath falls back to the app's private "dex" directory, which is then
            // stored as the plugin's dex path.
            val targetDex = if (TextUtils.isEmpty(dexPath)) {
                context.getDir("dex", Context.MODE_PRIVATE).absolutePath
            } else {
                dexPath
            }
            val finalDexFile = File(targetDex)
            if (finalDexFile.exists().not()) {
                finalDexFile.mkdirs()
            }
            if (Logger2.enabled) Logger2.instance.log("loadPlugin optimizedDir=$targetDex")

            // create dex loader
            val dexLoader = PluginClassLoader(
                pluginFile.absolutePath,
                targetDex,
                libDir.absolutePath,
                context.classLoader
            )

            if (Logger2.enabled) Logger2.instance.log("loadPlugin dexLoader=$dexLoader")
            // The result always gets the new loader, even when the host's active loader is left
            // unchanged.
            result.dexLoader = dexLoader
            if (changed) {
                this.dexLoader = dexLoader
            }

            // load plugin client
            entryClass?.let {
                // newInstance needs a public no-argument constructor. An instance that does not
                // implement IAdPluginClient is dropped without an error, and the load still counts
                // as a success.
                val client = dexLoader.loadClass(it)
                if (Logger2.enabled) Logger2.instance.log("pluginEntry=${client}")
                val pluginEntryInstance = client.newInstance()
                if (pluginEntryInstance is IAdPluginClient) {
                    result.pluginClient = pluginEntryInstance
                    if (changed) {
                        this.pluginClient = pluginEntryInstance
                    }
                    val pluginVersion = try {
                        "2.4.4.0"
                            .replace(".", "").toIntOrNull() ?: 0
                    } catch (e: Throwable) {
                        Logger2.instance.logException(e)
                        0
                    }
                    pluginEntryInstance.init(
                        context,
                        config,
                        pluginVersion,
                        path,
                        HostServiceImpl()
                    )
                    // Only the active client can be marked ready; inactive loads never touch
                    // notifyReady.
                    if (changed) {
                        notifyClientReady()
                    }
                }
            }

            if (Logger2.enabled) Logger2.instance.log(
                "loadPlugin dex load cost=${System.currentTimeMillis() - subStartTime}"
            )
            subStartTime = System.currentTimeMillis()

            // create resource loader
            val pluginAbsPath = File(path).absolutePath
            val resourceLoader = PluginResources(pluginAbsPath, context)
            result.resourceLoader = resourceLoader

            if (changed) {
                this.resourceLoader = resourceLoader
            }
            try {
                // Failures here are ignored, so a client that rejects the resources does not fail
                // the load.
                result.pluginClient?.setPluginResource(resourceLoader.getResources())
            } catch (e: Throwable) {
                // ignore
            }

            // 加载插件资源
            if (Logger2.enabled) Logger2.instance.log(
                "loadPlugin resource load cost=${System.currentTimeMillis() - subStartTime}"
            )
            subStartTime = System.currentTimeMillis()

            // parse manifest
            parseManifest(
                path,
                context, changed, ManifestParseCallback(result)
            )

            // Persisted so the next install starts from this plugin; the stored dex path is the
            // directory actually used, including the fallback.
            if (changed) {
                PrefsReader.put(
                    context,
                    "${bizKey}_plugin_version",
                    version,
                    ""
                )
                PrefsReader.put(
                    context,
                    "${bizKey}_plugin_path",
                    path,
                    ""
                )
                PrefsReader.put(
                    context,
                    "${bizKey}_plugin_dex_path",
                    targetDex,
                    ""
                )
            }
            val cost = System.currentTimeMillis() - startTime

            if (Logger2.enabled) Logger2.instance.log(
                "loadPlugin parse manifest cost=${System.currentTimeMillis() - subStartTime}"
            )

            if (Logger2.enabled) Logger2.instance.log("loadPlugin end total cost = ${System.currentTimeMillis() - startTime}")

            result.version = version
            // Only the active load updates loadedVersion.
            if (changed)
                loadedVersion = version

            val params = EventParams()
            params.cost = cost
            params.put("", bizKey)
            params.put("plgver", version)
            params.put("plgcachever", installedVersion)
            params.put("plgnewver", newestPlugin?.pluginVersion ?: 0)
            params.put("plginternalver", internalVersion)
            params.put("plgminver", supportMinVersion)
            params.put("plgfrom", from)
            Analytics.instance().onEvent("", params)

            result.success = true
            result.path = path
            result.dexPath = targetDex
            return result

        } catch (e: Throwable) {
            // Any throwable, including class loading, client init or zip errors, reports code 1002
            // and returns failure.
            Logger2.instance.logException(e)

            val cost = System.currentTimeMillis() - startTime
            val params = EventParams()
            params.code = 1002
            params.cost = cost
            params.message = e.stackTraceToString()
            params.put("", bizKey)
            params.put("plgver", version)
            params.put("plgcachever", installedVersion)
            params.put("plgnewver", newestPlugin?.pluginVersion ?: 0)
            params.put("plginternalver", internalVersion)
            params.put("plgminver", supportMinVersion)
            params.put("plgfrom", from)
            Analytics.instance().onEvent("sdk_plg_load_fail", params)
            return PluginLoadResult().apply {
                this.success = false
            }
        } finally {
            // Runs on every exit path, so the guard is cleared after both early returns and
            // exceptions.
            loading.compareAndSet(true, false)
        }
    }

    /**
     * Describes one load attempt. Fields stay at their defaults when the load returns early, and
     * version, path and dexPath are filled only on success.
     */
    class PluginLoadResult() {
        var success: Boolean = false

        var dexLoader: PluginClassLoader? = null
        var resourceLoader: PluginResources? = null
        var pluginClient: IAdPluginClient? = null
        var version: Int = 0

        var path: String? = null
        var dexPath: String? = null

        var activityInfos: HashMap<String, ActivityInfo>? = null
        var serviceInfos: HashMap<String, ServiceInfo>? = null
        var receiverInfos: HashMap<String, ActivityInfo>? = null
        var providerInfos: HashMap<String, ProviderInfo>? = null
    }

    /**
     * With changed true, parseManifest writes into the host maps and passes empty maps here, so
     * the result's maps are filled only for inactive loads.
     */
    class ManifestParseCallback(private val result: PluginLoadResult) :
        (
            HashMap<String, ActivityInfo>,
            HashMap<String, ServiceInfo>,
            HashMap<String, ActivityInfo>,
            HashMap<String, ProviderInfo>
        ) -> Unit {
        override fun invoke(
            activity: HashMap<String, ActivityInfo>,
            service: HashMap<String, ServiceInfo>,
            receiver: HashMap<String, ActivityInfo>,
            provider: HashMap<String, ProviderInfo>
        ) {
            result.activityInfos = activity
            result.serviceInfos = service
            result.receiverInfos = receiver
            result.providerInfos = provider
        }
    }

    fun extractNativeLibs(pluginPath: String): String {
        val pluginFile = File(pluginPath)
        var soDir: File? = null
        val pluginDir = pluginFile.parentFile
        if (pluginDir != null) {
            soDir = File(pluginDir, "libs")
            if (!soDir.exists()) {
                soDir.mkdirs()
            } else {
                soDir.listFiles()?.forEach {
                    it.delete()
                }
            }
        }
        if (Logger2.enabled) Logger2.instance.log("libsDir path = ${soDir?.absolutePath}")
        if (soDir == null) {
            return ""
        }

        // 每个abi目录在本次解压中只清空一次
        val clearedAbis = HashSet<String>()
        ZipFile(pluginFile).use { zipFile ->
            zipFile.entries().asSequence().forEach { entry ->
                if (entry.name.startsWith("lib/") && entry.name.endsWith("")) {
                    // Example: "lib/arm64-v8a/libx.so" splits into lib, arm64-v8a and libx.so, so
                    // the file goes to libs/arm64-v8a/libx.so.
                    val nameList = entry.name.split("/")
                    var libDir = File(soDir, nameList[1])
                    if (!libDir.exists()) {
                        libDir.mkdirs()
                    } else if (!clearedAbis.contains(nameList[1])) {
                        libDir.listFiles()?.forEach {
                            it.delete()
                        }
                    }
                    clearedAbis.add(nameList[1])
                    val targetFile = File(libDir, nameList[2])
                    zipFile.getInputStream(entry).use { input ->
                        FileOutputStream(targetFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            }
        }
        return soDir.absolutePath
    }

    /**
     * Reads component declarations from the APK file without installing it; API 33 and above need
     * the long flag wrapper. If the archive cannot be parsed, the function returns without calling
     * back, and the result's maps stay null.
     */
    @SuppressLint("WrongConstant")
    fun parseManifest(
        pluginPath: String,
        context: Context,
        changed: Boolean,
        callback: (
            activity: HashMap<String, ActivityInfo>,
            service: HashMap<String, ServiceInfo>,
            receiver: HashMap<String, ActivityInfo>,
            provider: HashMap<String, ProviderInfo>
        ) -> Unit
    ) {
        val packageInfo: PackageInfo? = try {
            if (Build.VERSION.SDK_INT >= 33) {
                val flag = PackageManager.PackageInfoFlags.of(
                    (PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
                            or PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS
                            or PackageManager.GET_META_DATA).toLong()
                )
                context.packageManager.getPackageArchiveInfo(pluginPath, flag)
            } else {
                context.packageManager.getPackageArchiveInfo(
                    pluginPath, PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
                            or PackageManager.GET_RECEIVERS or PackageManager.GET_PROVIDERS
                            or PackageManager.GET_META_DATA
                )
            }
        } catch (e: Throwable) {
            null
        }

        if (packageInfo == null) {
            return
        }

        // Each component type goes either into the host map (changed) or into a local map; only
        // the local maps are handed to the callback.
        val activityInfos = HashMap<String, ActivityInfo>()
        packageInfo.activities?.let { actys ->
            actys.forEach { act ->
                normalizeProcessName(act)
                if (changed) {
                    this.activityInfos[act.name] = act
                } else {
                    activityInfos[act.name] = act
                }
            }
        }

        val receiverInfos = HashMap<String, ActivityInfo>()
        packageInfo.receivers?.let { recvs ->
            recvs.forEach { rec ->
                normalizeProcessName(rec)
                if (changed) {
                    this.receiverInfos[rec.name] = rec
                } else {
                    receiverInfos[rec.name] = rec
                }
            }
        }

        val serviceInfos = HashMap<String, ServiceInfo>()
        packageInfo.services?.let { srvs ->
            srvs.forEach { service ->
                normalizeProcessName(service)
                if (changed) {
                    this.serviceInfos[service.name] = service
                } else {
                    serviceInfos[service.name] = service
                }
            }
        }

        val providerInfos = HashMap<String, ProviderInfo>()
        packageInfo.providers?.let { provs ->
            provs.forEach { provier ->
                normalizeProcessName(provier)
                if (changed) {
                    this.providerInfos[provier.name] = provier
                } else {
                    providerInfos[provier.name] = provier
                }
            }
        }

        callback.invoke(activityInfos, serviceInfos, receiverInfos, providerInfos)
        if (Logger2.enabled) Logger2.instance.log("parse pluginActivities=${this.activityInfos}")
    }

    /**
     * The part after the colon becomes the process name: "app:remote" gives "remote" and ":push"
     * gives "push". A process name without a colon, or with none set, gives "main".
     */
    private fun normalizeProcessName(activityInfo: ComponentInfo) {
        if (!TextUtils.isEmpty(activityInfo.processName)) {
            if (activityInfo.processName.contains(":")) {
                val nameInfos =
                    activityInfo.processName.split(":")
                val index =
                    nameInfos.indexOfLast { !TextUtils.isEmpty(it) }
                val processName = nameInfos.take(index + 1)
                activityInfo.processName = processName[1]
            } else {
                // 指定进程，父进程
                activityInfo.processName = "main"
            }
        } else {
            // 默认peer. main进程
            activityInfo.processName = "main"
        }
    }

    /**
     * Runs only once a context exists, updates are supported, the registry is initialized, install
     * has allowed checks and at least checkIntervalMs has passed since the last check.
     */
    @Synchronized
    fun checkPluginUpdate() {
        if (context == null) {
            return
        }

        if (DeviceChecker.instance.isUpdateSupported(AppContext.instance.getContext())
                .not()
        ) {
            if (Logger2.enabled) Logger2.instance.log("plugin checkPluginUpdate not support")
            return
        }

        if (Logger2.enabled) Logger2.instance.log(
            "plugin check mNotifyReady=${PluginRegistry.instance.isInitialized()}" +
                    ", mAllowCheckUpdateWhenReady=${allowCheckUpdate.get()}"
        )

        if (PluginRegistry.instance.isInitialized().not()) {
            return
        }

        if (allowCheckUpdate.get().not()) {
            return
        }

        val now = System.currentTimeMillis()
        // checkIntervalMs is 1,800,000 ms, so a second call within 30 minutes returns early and
        // lastCheckTime is left unchanged.
        if (now - lastCheckTime < checkIntervalMs) {
            return
        }
        lastCheckTime = now
        // Highest known version. Example: builtin true, installed 5, bundled 6, download 8 and
        // pendingPath 0 gives max(5, 6) = 6, then max(6, 8, 0) = 8.
        val version = Ref.IntRef()
        version.element = if (builtin) {
            max(installedVersion, internalVersion)
        } else {
            installedVersion
        }
        version.element =
            max(max(version.element, newestPlugin?.pluginVersion ?: 0), pendingPath)
        if (Logger2.enabled) Logger2.instance.log(
            "plugin check installedVersion=${installedVersion}" +
                    ", internalVersionCode=${internalVersion}" +
                    ", newVersion=${newestPlugin?.pluginVersion},version=${version.element}"
        )
        // The request gets the host and the shared IntRef, not a copy of the version number.
        TaskExecutor.runInWorkPool(PluginConfigRequest(this, version))
    }

    /**
     * In both the install directory and the download directory, the first three entries after
     * sorting are kept and the rest are deleted, on the worker pool.
     */
    fun cleanupOldPlugins(context: Context) {
        TaskExecutor.runInWorkPool({
            try {
                val pluginInstallDir = File(
                    context.filesDir,
                    "syad" + "/plugin" + "/install/$bizKey/"
                )
                val pluginInstallFiles = pluginInstallDir.listFiles()
                if (pluginInstallFiles != null) {
                    if (pluginInstallFiles.size > 1) {
                        pluginInstallFiles.sortWith(FileNameComparator2())
                    }
                    deleteFilesFrom(pluginInstallFiles, 3)
                }
                val pluginCacheDir = File(context.filesDir,
                    "syad" + "/plugin" + bizKey + "/")
                if (!pluginCacheDir.exists()) {
                    pluginCacheDir.mkdirs()
                }
                val pluginCacheFiles = pluginCacheDir.listFiles()
                if (pluginCacheFiles != null) {
                    if (pluginCacheFiles.size > 1) {
                        pluginCacheFiles.sortWith(FileNameComparator3())
                    }
                    deleteFilesFrom(pluginCacheFiles, 3)
                }
            } catch (e: Throwable) {
                Logger2.instance.logException(e)
            }
        })
    }

    /**
     * Deletes from index keepCount onward; for example, five entries with keepCount 3 lose indexes
     * 3 and 4. Directories are removed recursively.
     */
    private fun deleteFilesFrom(files: Array<File>, keepCount: Int) {
        try {
            if (files.size > keepCount) {
                val deleteList = ArrayList<File>()
                for (i in keepCount until files.size) {
                    deleteList.add(files[i])
                }
                for (file in deleteList) {
                    if (Logger2.enabled) Logger2.instance.log("plugin delete = ${file.absolutePath}")
                    file.deleteRecursively()
                }
            }
        } catch (e: Throwable) {
            Logger2.instance.logException(e)
        }
    }

    /**
     * Stored as "<bizKey>_<path>_info" mapping to "<ver>_<loaded>", for example "8_true", which
     * checkNewestDownload splits on the underscore.
     */
    fun saveInstallState(context: Context, path: String, ver: Int, loaded: Boolean) {
        val fileKey = bizKey + "_" + path + "_info"
        val value = ver.toString() + "_" + loaded
        PrefsReader.put(context, fileKey, value, "")
    }

    /**
     * One stateless helper shared by every host instance.
     */
    companion object {
        val dirHelper =
            PluginHost.PluginDirHelper()
    }
}
