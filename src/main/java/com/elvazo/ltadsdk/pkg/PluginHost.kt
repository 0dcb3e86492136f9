/*
 * Installs and loads an ad plugin package for one bizKey, picking between a previously installed
 * copy, the newest downloaded package and a package bundled in assets. install reads the persisted
 * version and paths, scans the download directory, copies the chosen verified payload under the
 * install directory and calls loadPlugin, falling back first to the installed copy and then to the
 * bundled one. loadPlugin extracts native libraries, builds a DexLoader, instantiates and
 * initialises the entry class, creates plugin resources, parses the package manifest and, when
 * updateState is true, replaces the host's shared fields and persisted state. Afterwards a
 * background update check and a cleanup of old install and download directories are scheduled on
 * the worker pool.
 */
package com.elvazo.ltadsdk.pkg

import com.elvazo.ltadsdk.impl.*

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils

import com.elvazo.ltadsdk.api.SYAdInitConfig
import com.elvazo.ltadsdk.plugin.IAdPluginClient
import com.elvazo.ltadsdk.plugin.runtime.PluginApplication

import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipFile

import kotlin.jvm.internal.Ref

class PluginHost {
    /**
     * Persisted version, plugin path and dex path read back at the start of install; these are
     * also the target of the first fallback when a newer package fails to load.
     */
    var installedVersion: Int = 0
    /**
     * Only read by checkPluginUpdate, where it raises the version reported to the update request.
     */
    var pendingVersion: Int = 0
    /**
     * When above zero, loadPluginBody rejects any version below it with failure code 1003.
     */
    var supportMinVersion: Int = 0
    /**
     * Set only by a successful load with updateState true.
     */
    var pluginVersion: Int = 0

    var pluginClient: IAdPluginClient? = null
    var context: Context? = null
    var listener: PluginLoadListener? = null
    var bizKey: String = ""
    /**
     * 1000 * 60 * 30 = 1,800,000 ms, the minimum gap between two update checks.
     */
    var checkIntervalMs = 1000 * 60 * 30
    var lastCheckTime = 0L
    var installedDexPath = ""
    var installedPluginPath = ""
    /**
     * Set at the end of a successful install pass; while true, later install calls return at once.
     * An exception inside the pass leaves it false, so install can be retried.
     */
    @Volatile
    var installDone = false
    /**
     * Guards loadPlugin against re-entry. Because loadPlugin is also synchronized, other threads
     * wait on the monitor, so this flag only turns away a nested call made on the same thread.
     */
    val loading = AtomicBoolean(false)

    /**
     * Version compared against the bundled plugin. Zero disables the final bundled fallback in
     * install.
     */
    var internalVersion: Int = 0
    /**
     * Only consulted by checkPluginUpdate when it computes the version to report.
     */
    var useBuiltin = true
    /**
     * A null value skips entry-class loading, so no client is created and onReady is never sent.
     */
    var entryClassName: String? = ""

    /**
     * Once set, later notifyClientReady calls return early, so onReady is delivered at most once
     * from this path.
     */
    var notifyReady = AtomicBoolean(false)
    /**
     * Set during install, so update checks can pass their gate only after install has begun.
     */
    var allowCheckUpdate = AtomicBoolean(false)
    var dexClassLoader: DexLoader? = null
    var pluginResources: PluginResourceHolder? = null
    /**
     * Result of checkNewestDownloadPlugin. It stays null when the download directory is empty,
     * when the cached info says the file is not worth reading, or when the file fails
     * verification.
     */
    var newestDownload: AdMaterial? = null
    var initConfig: SYAdInitConfig? = null
    /**
     * Filled by parsePluginManifest only for loads with updateState true, keyed by component class
     * name.
     */
    var pluginActivities = HashMap<String, ActivityInfo>()
    var pluginServices = HashMap<String, ServiceInfo>()
    var pluginReceivers = HashMap<String, ActivityInfo>()
    var pluginProviders = HashMap<String, ProviderInfo>()

    fun getClassLoader(): ClassLoader? {
        return dexClassLoader
    }

    fun getResources(): Resources? {
        return pluginResources?.resources
    }

    /**
     * Sends onReady to the current client only when PluginManager.initialized is true, a client
     * exists and notifyReady is still false. It is called after a client is initialised, and
     * returns silently if the manager is not ready yet.
     */
    fun notifyClientReady() {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("plugin onNotifyClientReady mNotifyReady=${notifyReady}, SdkReady=${PluginManager.initialized}")
        }
        if (notifyReady.get()) {
            return
        }
        if (!PluginManager.initialized) {
            return
        }
        pluginClient?.let {
            notifyReady.compareAndSet(false, true)
            it.onReady()
        }
    }

    /**
     * Returns a "dex" directory next to the plugin file, for example /x/plugin_7/plugin.apk gives
     * /x/plugin_7/dex. It returns an empty string for an empty path, for a missing parent
     * directory or on any error; loadPluginBody then uses the app-private dex directory instead.
     */
    fun getDexDirPath(pluginPath: String): String {
        return try {
            if (TextUtils.isEmpty(pluginPath)) ""
            else {
                val pluginFile = File(pluginPath)
                val dirFile = pluginFile.parentFile
                if (dirFile != null && dirFile.exists()) {
                    File(dirFile, "dex").absolutePath
                } else {
                    ""
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    /**
     * Runs the selection and fallback pass once. targetFrom marks the source of the chosen
     * package: 0 for the installed copy, 1 for the bundled copy and 2 for a downloaded copy. The
     * listener gets onStart, then either success or failure code 1000. Old-plugin cleanup runs in
     * every outcome.
     */
    fun install(context: Context) {
        if (installDone) {
            return
        }
        val start = System.currentTimeMillis()
        try {
            listener?.onStart()
            this.context = context
            val appContext = ContextCache.resolver.resolveContext(context, bizKey)
            val application = if (appContext is PluginApplication) {
                appContext
            } else {
                null
            }

            // The third argument is the default, so a fresh install starts with version 0 and
            // empty paths.
            var cacheVersion = PreferenceStore.get(context, "${bizKey}_plugin_version", 0, "") ?: 0
            var cachePath = PreferenceStore.get(context, "${bizKey}_plugin_path", "", "") ?: ""
            var cacheDexPath = PreferenceStore.get(context, "${bizKey}_plugin_dex_path", "", "") ?: ""
            installedVersion = cacheVersion
            installedPluginPath = cachePath
            installedDexPath = cacheDexPath

            var targetVer = 0
            var targetPath = ""
            var targetDexPath = cacheDexPath
            var targetFrom = 0

            val s = System.currentTimeMillis()
            // Must run before the selection below because it fills newestDownload.
            checkNewestDownloadPlugin(context, cacheVersion);
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("checkNewestDownloadPlugin cost=${System.currentTimeMillis() - s}")
                SdkLogger.logIfEnabled("install internalVersionCode=${internalVersion}, installedVersion=${cacheVersion}, installedPath=${cachePath}, newVersion=${newestDownload?.version ?: 0}, ignore=${false},builtin=${useBuiltin}")
            }
            // Enables update checks before the check is queued, so the worker task can pass its
            // allowCheckUpdate gate.
            allowCheckUpdate.compareAndSet(false, true)
            TaskScheduler.runOnWorkerPool {
                checkPluginUpdate()
            }

            // A download wins only if it is valid, newer than the bundled version and newer than
            // the installed one. For example, with internal 5, installed 3 and download 7, it
            // selects targetFrom 2 and version 7. If the download is valid and newer than internal
            // 5 but not newer than installed 7, nothing is selected and the installed copy is
            // kept.
            if (newestDownload != null && newestDownload!!.isValid() && newestDownload!!.version > internalVersion) {
                // 从下载文件中取出最新的插件
                if (newestDownload!!.version > cacheVersion) {
                    targetFrom = 2
                    targetVer = newestDownload!!.version
                    targetPath = resolvePluginPath(context, newestDownload!!.path, newestDownload)
                }
            } else if (internalVersion > cacheVersion) {
                targetFrom = 1
                targetVer = internalVersion
                targetPath = getBuiltinPluginPath(context)
            }

            // The copy step returns an empty path on failure. In that case the installed path and
            // version stay the load target, with targetFrom reset to 0.
            if (!TextUtils.isEmpty(targetPath)) {
                targetDexPath = getDexDirPath(targetPath)
                cachePath = targetPath
                cacheVersion = targetVer
            } else {
                targetFrom = 0
            }

            // Catches both a first run with no persisted path and an install directory deleted
            // since it was saved, and replaces either with a fresh bundled copy.
            if (TextUtils.isEmpty(cachePath) || !File(cachePath).exists()) {
                SdkLogger.logIfEnabled("install pluginPath=$cachePath 不存在或者为空，使用内置插件兜底")
                targetFrom = 1
                cacheVersion = internalVersion
                cachePath = getBuiltinPluginPath(context)
                targetDexPath = getDexDirPath(cachePath)
            }

            // 插件加载策略
            var loadResult = loadPlugin(context, cachePath, targetDexPath, cacheVersion, targetFrom, true)
            // First fallback: reload the previously installed copy, but only when the failed
            // attempt was a different version and something had been installed before.
            if (!loadResult.success && cacheVersion != installedVersion && installedVersion != 0) {
                // 新插件加载失败，回滚到已安装的旧插件
                SdkLogger.logIfEnabled("install ${cacheVersion}插件加载失败，回退加载之前${installedVersion}")
                targetFrom = 0
                loadResult = loadPlugin(context, installedPluginPath, installedDexPath, installedVersion, targetFrom, true)
            }
            // Second fallback to the bundled package. cacheVersion still holds the first attempt's
            // version, so this branch also runs after the installed-copy retry fails, unless the
            // first attempt was already the bundled version or internalVersion is 0.
            if (!loadResult.success && cacheVersion != internalVersion && internalVersion != 0) {
                // 新插件加载失败，回滚到内置版本
                SdkLogger.logIfEnabled("install ${cacheVersion}${internalVersion}")
                targetFrom = 1
                cachePath = getBuiltinPluginPath(context)
                targetDexPath = getDexDirPath(cachePath)
                cacheVersion = internalVersion
                loadResult = loadPlugin(context, cachePath, targetDexPath, cacheVersion, targetFrom, true)
            }
            if (loadResult.success) {
                listener?.onPluginLoadSuccess(this)
            } else {
                listener?.onPluginLoadFail(this, 1000)
            }

            // Records the download's version and whether it was loaded from a download
            // successfully, so the next checkNewestDownloadPlugin can skip re-reading that file.
            if (DeviceFlags.isPluginInfoCacheEnabled(context) && newestDownload != null && !TextUtils.isEmpty(newestDownload!!.path)) {
                saveNewestInfo(context, newestDownload!!.path, newestDownload!!.version, (targetFrom == 2 && loadResult.success))
            }
            installDone = true
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            listener?.onPluginLoadFail(this, 1000)
        } finally {
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("install plugin total cost=${System.currentTimeMillis() - start}")
            }
            cleanOldPlugins(context)
        }
    }

    /**
     * Returns filesDir/yltmbad/plugin/install/<bizKey>/plugin_<version>/plugin.apk and creates the
     * directories. Two copies of the same version share one file.
     */
    fun getPluginApkFile(context: Context, version: Int): File {
        val pluginDir = File(context.filesDir, "yltmbad/plugin/install/$bizKey/")
        if (!pluginDir.exists()) {
            pluginDir.mkdirs()
        }
        val newDir = File(pluginDir, "plugin_$version")
        if (!newDir.exists()) {
            newDir.mkdirs()
        }
        return File(newDir, "plugin.apk")
    }

    /**
     * Writes the verified payload to the versioned apk path and returns that path. It returns an
     * empty string when there is no payload or when writing throws.
     */
    fun copyPluginData(context: Context, pluginData: AdMaterial): String {
        return try {
            if (pluginData.data == null) {
                SdkLogger.logIfEnabled("copy plugin data empty")
                return ""
            }
            val start = System.currentTimeMillis()
            val targetFile = getPluginApkFile(context, pluginData.version)
            val pluginData = pluginData.data!!
            val targetPath = targetFile.absolutePath
            val tmpFile = File(targetPath)
            // Deleting first means an existing file for the same version is replaced, not appended
            // to.
            tmpFile.delete()
            if (!tmpFile.exists()) {
                tmpFile.createNewFile()
            }
            tmpFile.writeBytes(pluginData)
            if (SdkLogger.enabled) {
                val cost = System.currentTimeMillis() - start
                SdkLogger.logIfEnabled("adplugin copy plugin cost=$cost")
            }
            targetFile.absolutePath
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    /**
     * Reads and verifies the bundled asset named by bizKey, then copies it. It returns an empty
     * string if reading, verification or copying fails.
     */
    fun getBuiltinPluginPath(context: Context): String {
        try {
            val data = readPluginInfo(context, bizKey, true)
            if (data != null) {
                return copyPluginData(context, data)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return ""
    }

    /**
     * An already decoded pluginData is copied directly and path is ignored; otherwise the file at
     * path is read and verified first.
     */
    fun resolvePluginPath(context: Context, path: String, pluginData: AdMaterial?): String {
        if (pluginData != null) {
            return copyPluginData(context, pluginData)
        }
        try {
            val data = readPluginInfo(context, path, false)
            if (data != null) {
                return copyPluginData(context, data)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return ""
    }

    /**
     * Picks the first entry of the download directory after sorting with DownloadPluginComparator,
     * and may read and verify it into newestDownload. When info caching is enabled, the saved
     * "<version>_<loaded>" string can make it skip the read.
     */
    fun checkNewestDownloadPlugin(context: Context, cacheVersion: Int) {
        var newestPluginFile: File? = null
        try {
            val pluginDir = dirHelper.getPluginDir(context, bizKey)
            val files = pluginDir.listFiles()
            if (files != null) {
                // A single file needs no sorting; an empty listing leaves newestPluginFile null.
                if (files.size > 1) {
                    files.sortWith(DownloadPluginComparator())
                }
                newestPluginFile = if (files.isEmpty()) null else files[0]
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }

        newestPluginFile?.let { file ->
            if (DeviceFlags.isPluginInfoCacheEnabled(context)) {
                try {
                    // Same key format that saveNewestInfo writes, so a lookup only matches an
                    // entry saved for this exact absolute path.
                    val infoKey = "${bizKey}_${file.absolutePath}_info"
                    val info = PreferenceStore.get(context, infoKey, "", "")
                    if (info != null) {
                        if(SdkLogger.enabled) {
                            SdkLogger.logIfEnabled("newest plg cache info=${info}，cacheVersion=${cacheVersion}")
                        }
                        if (info.contains("_")) {
                            val datas = info.split("_")
                            val version = datas[0].toIntOrNull() ?: 0
                            val loadState = datas[1].toBoolean()
                            // For example, "7_true" skips the read because version 7 already
                            // loaded once. "7_false" with cacheVersion 3 reads it again, and
                            // "3_false" with cacheVersion 3 skips it.
                            if (version <= cacheVersion || loadState) {
                                return
                            }
                        }
                    }
                } catch (e: Throwable) {
                    SdkLogger.logException(e)
                }
            }
            val path = file.absolutePath
            // Overwrites newestDownload, which may become null if the file fails verification.
            newestDownload = readPluginInfo(context, path, false)
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("check new dld plugin file=$newestPluginFile")
                SdkLogger.logIfEnabled("check new dld plugin version=${newestDownload?.version}")
            }
        }
    }

    /**
     * Reads either an asset (fromBuiltin) or a file, passes the bytes through uncompress, and
     * splits the result into a 4-byte version, a 16-byte digest and the payload. It returns the
     * payload only if the recomputed digest matches; a mismatch, digest error or any exception
     * returns null.
     */
    fun readPluginInfo(context: Context, path: String, fromBuiltin: Boolean): AdMaterial? {
        try {
            val start = System.currentTimeMillis()
            (if (fromBuiltin) {
                context.assets.open(path)
            } else {
                val file = File(path)
                file.inputStream()
            }).use { raw ->
                val raws = raw.readBytes()

                // 解压缩
                val data = uncompress(raws)

                // 前4字节为版本号，随后16字节为数据的md5，其余为插件数据
                val v = data.copyOfRange(0, 4)
                // Big-endian decode: bytes 00 00 01 02 give (1 shl 8) or 2 = 258.
                val version = (v[3].toInt() and 0xff) or ((v[2].toInt() and 0xff) shl 8) or ((v[1].toInt() and 0xff) shl 16) or ((v[0].toInt() and 0xff) shl 24)
                val md5Str = data.copyOfRange(4, 20).toHex()
                // Everything after the 20-byte header is the plugin payload; this is both the data
                // that is hashed and the data stored in AdMaterial.
                val md5Bytes = data.copyOfRange(20, data.size)

                // 校验md5
                val md5 = try {
                    val m = MessageDigest.getInstance("")
                    m.update(md5Bytes)
                    m.digest().toHex()
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                    null
                }
                if (SdkLogger.enabled) {
                    val cost = System.currentTimeMillis() - start
                    SdkLogger.logIfEnabled("plugin version=$version$md5Str, dataMd5=$md5, cost=$cost")
                }
                // A null digest from the catch branch never equals the stored hex, so a digest
                // failure is treated as a mismatch.
                if (md5Str != md5) {
                    return@use null
                }
                // This return leaves readPluginInfo directly, not just the use block; the stream
                // is still closed by use.
                return AdMaterial().apply {
                    this.version = version
                    this.data = md5Bytes
                    this.path = path
                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return null
    }

    /**
     * A verified plugin payload: its decoded version, its raw bytes and the path it was read from.
     */
    inner class AdMaterial {
        var version: Int = 0
        var data: ByteArray? = null
        var path: String = ""

        /**
         * All three fields must be set for install to consider the download.
         */
        fun isValid(): Boolean {
            return version > 0 && data != null && !TextUtils.isEmpty(path)
        }
    }

    /**
     * Everything one load attempt produced. It is filled whether or not updateState copied the
     * pieces into the host.
     */
    inner class PluginLoadResult {
        var success: Boolean = false
        var dexLoader: DexLoader? = null
        var version: Int = 0
        var resourceHolder: PluginResourceHolder? = null
        var client: IAdPluginClient? = null
        var pluginPath: String? = null
        var dexPath: String? = null
        var activities: HashMap<String, ActivityInfo>? = null
        var services: HashMap<String, ServiceInfo>? = null
        var receivers: HashMap<String, ActivityInfo>? = null
        var providers: HashMap<String, ProviderInfo>? = null
    }

    /**
     * Wraps loadPluginBody with the re-entry guard and error reporting. Any exception becomes a
     * "sdk_plg_load_fail" event with code 1002 and a failed result, so callers only have to check
     * success.
     */
    @Synchronized
    fun loadPlugin(context: Context, pluginPath: String, dexPath: String?, version: Int, from: Int, updateState: Boolean): PluginLoadResult {
        val start = System.currentTimeMillis()
        try {
            // A nested call on the same thread returns failure here without reporting anything.
            if (loading.get()) {
                return PluginLoadResult().apply { success = false }
            }
            loading.compareAndSet(false, true)
            return loadPluginBody(context, pluginPath, dexPath, version, from, updateState, start)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            val eventParams = EventParams().apply {
                code = 1002
                duration = System.currentTimeMillis() - start
                stack = e.stackTraceToString()
                put("", bizKey)
                put("plgver", version)
                put("plgcachever", installedVersion)
                put("plgnewver", newestDownload?.version ?: 0)
                put("plginternalver", internalVersion)
                put("plgminver", supportMinVersion)
                put("plgfrom", from)
            }
            EventReporter.holder.getInstance().reportEvent("sdk_plg_load_fail", eventParams)
            return PluginLoadResult().apply { success = false }
        } finally {
            // Runs on every exit, including the early re-entry return, which also clears the flag
            // held by the outer call.
            loading.compareAndSet(true, false)
        }
    }

    /**
     * Steps run in this order: version and file checks, native library extraction, class loader,
     * entry client, resources, manifest, persistence and success event. Any exception escapes to
     * loadPlugin, leaving preferences unchanged but keeping any host fields already replaced by
     * this attempt.
     */
    private fun loadPluginBody(context: Context, pluginPath: String, dexPath: String?, version: Int, from: Int, updateState: Boolean, start: Long): PluginLoadResult {
        PluginReporter.reportLoadStart(bizKey, version, installedVersion, newestDownload?.version ?: 0, internalVersion, supportMinVersion, from)
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin start path=$pluginPath, dexPath=$dexPath, version=$version, type=$from, supportMinVersion=$supportMinVersion")
        }
        // For example, with supportMinVersion 4, versions 1 to 3 are refused; supportMinVersion 0
        // accepts every version.
        if (supportMinVersion > 0 && version < supportMinVersion) {
            PluginReporter.reportLoadFail(bizKey, version, installedVersion, newestDownload?.version ?: 0, internalVersion, supportMinVersion, 1003, System.currentTimeMillis() - start, null, from)
            return PluginLoadResult().apply { success = false }
        }
        val pluginFile = File(pluginPath)

        // Failure code 1001 covers both an empty path and a missing file.
        if (TextUtils.isEmpty(pluginPath) || !pluginFile.exists()) {
            PluginReporter.reportLoadFail(bizKey, version, installedVersion, newestDownload?.version ?: 0, internalVersion, supportMinVersion, 1001, System.currentTimeMillis() - start, null, from)
            return PluginLoadResult().apply { success = false }
        }

        // .so 加载方案：先释放到插件目录，再用 so 路径加载
        try {
            // A failure to mark the file read-only is only logged, and loading continues.
            pluginFile.setReadOnly()
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        // 释放并获取 so 路径
        val pluginSoFilePath = extractLibs(pluginPath)
        // Uses the device's first supported ABI, so the loader's native path points to libs/<that
        // abi>.
        val pluginSoPath = File(pluginSoFilePath, Build.SUPPORTED_ABIS[0])
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin so file=${pluginSoPath.absolutePath}")
            SdkLogger.logIfEnabled("loadPlugin so extract cost=${System.currentTimeMillis() - start}")
        }

        val dexStart = System.currentTimeMillis()
        var dexParent = dexPath ?: ""
        // With no dex directory from the caller, the app-private "dex" directory is used.
        if (TextUtils.isEmpty(dexPath)) {
            val dexDir = context.getDir("dex", Context.MODE_PRIVATE)
            dexParent = dexDir.absolutePath
        }
        val pluginDir = File(dexParent)
        if (!pluginDir.exists()) {
            pluginDir.mkdirs()
        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin optimizedDir=${dexParent}")
        }
        // The host context's class loader is the parent of the DexLoader.
        val dexLoader = DexLoader(pluginFile.absolutePath, dexParent, pluginSoPath.absolutePath, context.classLoader)
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin dexLoader=${dexLoader}")
        }
        val result = PluginLoadResult()

        result.dexLoader = dexLoader
        // With updateState false, the loader, client, resources and version stay only in the
        // returned result, and the host's active plugin is left alone.
        if (updateState) {
            this.dexClassLoader = dexLoader
        }
        entryClassName?.let {
            val clazz = dexLoader.loadClass(it)
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("pluginEntry=${clazz}")
            }
            // Uses the no-argument constructor. A class that does not implement IAdPluginClient is
            // created but gets no init and sets no client.
            val pluginEntry = clazz.newInstance()
            if (pluginEntry is IAdPluginClient) {
                result.client = pluginEntry
                if (updateState) {
                    pluginClient = pluginEntry
                }
                pluginEntry.init(
                    context, initConfig, try {
                        "2.4.7.3".replace(".", "").toIntOrNull() ?: 0
                    } catch (t: Throwable) {
                        SdkLogger.logException(t)
                        0
                    }, pluginPath, HostServiceImpl()
                )
                // onReady follows init, so the client is initialised before it is told it is
                // ready.
                if (updateState) {
                    notifyClientReady()
                }
            }
        }

        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin dex load cost=${System.currentTimeMillis() - dexStart}")
        }

        val resStart = System.currentTimeMillis()
        // Resources are built from the same apk path after the client exists, and are passed to it
        // in a try block that ignores any failure.
        val resourceHolder = PluginResourceHolder(File(pluginPath).absolutePath, context)
        result.resourceHolder = resourceHolder
        if (updateState) {
            this.pluginResources = resourceHolder
        }
        try {
            result.client?.setPluginResource(resourceHolder.resources)
        } catch (_: Throwable) {
        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin resource load cost=${System.currentTimeMillis() - resStart}")
        }

        val parseStart = System.currentTimeMillis()
        // With updateState true, the components go into the host maps and the result's maps stay
        // empty.
        parsePluginManifest(pluginPath, context, updateState) { activities, services, receivers, providers ->
            result.activities = activities
            result.services = services
            result.receivers = receivers
            result.providers = providers
        }
        // Persisted only after all steps succeed, so the next install reads this version, path and
        // dex directory.
        if (updateState) {
            PreferenceStore.put(context, "${bizKey}_plugin_version", version, "")
            PreferenceStore.put(context, "${bizKey}_plugin_path", pluginPath, "")
            PreferenceStore.put(context, "${bizKey}_plugin_dex_path", dexParent, "")
        }
        val cost = System.currentTimeMillis() - start
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("loadPlugin parse manifest cost=${System.currentTimeMillis() - parseStart}")
            SdkLogger.logIfEnabled("loadPlugin end total cost = ${System.currentTimeMillis() - start}")
        }

        result.version = version
        if (updateState) {
            this.pluginVersion = version
        }

        // The success event carries the same version fields as the failure event, plus the total
        // duration.
        EventReporter.holder.getInstance().reportEvent("", EventParams().apply {
            duration = cost
            put("", bizKey)
            put("plgver", version)
            put("plgcachever", installedVersion)
            put("plgnewver", newestDownload?.version ?: 0)
            put("plginternalver", internalVersion)
            put("plgminver", supportMinVersion)
            put("plgfrom", from)
        })
        result.success = true
        result.pluginPath = pluginPath
        result.dexPath = dexParent
        return result
    }

    /**
     * 将插件 apk 中 lib/ 下的文件按 abi 释放到插件所在目录的 libs 子目录。
     * 返回 libs 目录路径，插件文件没有父目录时返回空字符串。
     */
    fun extractLibs(apkPath: String): String {
        // The parent of the apk file is where libs lives. Existing entries directly inside libs
        // are deleted before extraction.
        val parentDir = File(apkPath).parentFile
        val targetDir: File? = if (parentDir != null) {
            val libsDir = File(parentDir, "libs")
            if (!libsDir.exists()) {
                libsDir.mkdirs()
            } else {
                libsDir.listFiles()?.forEach { f -> f.delete() }
            }
            libsDir
        } else {
            null
        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("libsDir path = ${targetDir?.absolutePath}")
        }
        if (targetDir == null) {
            return ""
        }
        // 每个abi目录在本次解压中只清空一次
        val clearedAbis = HashSet<String>()
        // Entries are copied into a list first, then only those under lib/ are extracted.
        ZipFile(apkPath).use { zip ->
            val entries = ArrayList(Collections.list(zip.entries()))
            for (entry in entries) {
                if (entry.name.startsWith("lib/") && entry.name.endsWith("")) {
                    // 格式为 lib/<abi>/<文件名>，取第二段为 abi
                    val parts = entry.name.split("/")
                    val abi = parts[1]
                    val abiDir = File(targetDir, abi)
                    if (!abiDir.exists()) {
                        abiDir.mkdirs()
                    } else if (!clearedAbis.contains(abi)) {
                        abiDir.listFiles()?.forEach { f -> f.delete() }
                    }
                    clearedAbis.add(abi)
                    val out = File(abiDir, parts[2])
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(out).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            }
        }
        return targetDir.absolutePath
    }

    /**
     * Reads the apk's activities, receivers, services and providers with the package manager and
     * rewrites each processName. Depending on updateState, components go either into the host maps
     * or into local maps. The callback always receives the local maps, and it is not called if the
     * archive cannot be parsed.
     */
    fun parsePluginManifest(pluginPath: String, context: Context, updateState: Boolean, callback: (HashMap<String, ActivityInfo>, HashMap<String, ServiceInfo>, HashMap<String, ActivityInfo>, HashMap<String, ProviderInfo>) -> Unit) {
        val flags: Int = PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or
                PackageManager.GET_SERVICES or PackageManager.GET_PROVIDERS or
                PackageManager.GET_META_DATA
        // Android 13 and later use the PackageInfoFlags overload; older versions pass the int
        // flags.
        val pkgInfo = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageArchiveInfo(pluginPath, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                context.packageManager.getPackageArchiveInfo(pluginPath, flags)
            }
        } catch (_: Throwable) {
            // A parse exception and a null result both end the method before the callback.
            null
        } ?: return
        val packageName = pkgInfo.packageName

        var activities = HashMap<String, ActivityInfo>()
        pkgInfo.activities?.forEach { activityInfo ->
            // 检测并设置进程信息
            if (!TextUtils.isEmpty(activityInfo.processName)) {
                // Keeps the part after the colon, so ":remote" or "com.app:remote" becomes
                // "remote". A name without a colon, or an empty name, becomes "main".
                activityInfo.processName = if (activityInfo.processName.contains(":")) {
                    activityInfo.processName.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                } else {
                    "main"
                }
            } else {
                activityInfo.processName = "main"
            }
            // Host maps are only added to and are not cleared first, so entries from an earlier
            // load stay unless a new one has the same name.
            if (updateState) {
                pluginActivities[activityInfo.name] = activityInfo
            } else {
                activities[activityInfo.name] = activityInfo
            }
        }

        // Receivers use the same processName rewrite and map selection as activities.
        var receivers = HashMap<String, ActivityInfo>()
        pkgInfo.receivers?.forEach { activityInfo ->
            if (!TextUtils.isEmpty(activityInfo.processName)) {
                activityInfo.processName = if (activityInfo.processName.contains(":")) {
                    activityInfo.processName.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                } else {
                    "main"
                }
            } else {
                activityInfo.processName = "main"
            }
            if (updateState) {
                pluginReceivers[activityInfo.name] = activityInfo
            } else {
                receivers[activityInfo.name] = activityInfo
            }
        }

        // Services get the same processName rewrite and map selection.
        var services = HashMap<String, ServiceInfo>()
        pkgInfo.services?.forEach { serviceInfo ->
            if (!TextUtils.isEmpty(serviceInfo.processName)) {
                serviceInfo.processName = if (serviceInfo.processName.contains(":")) {
                    serviceInfo.processName.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                } else {
                    "main"
                }
            } else {
                serviceInfo.processName = "main"
            }
            if (updateState) {
                pluginServices[serviceInfo.name] = serviceInfo
            } else {
                services[serviceInfo.name] = serviceInfo
            }
        }

        // Providers get the same processName rewrite and map selection.
        val providers = HashMap<String, ProviderInfo>()
        pkgInfo.providers?.forEach { providerInfo ->
            if (!TextUtils.isEmpty(providerInfo.processName)) {
                providerInfo.processName = if (providerInfo.processName.contains(":")) {
                    providerInfo.processName.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                } else {
                    "main"
                }
            } else {
                providerInfo.processName = "main"
            }
            if (updateState) {
                pluginProviders[providerInfo.name] = providerInfo
            } else {
                providers[providerInfo.name] = providerInfo
            }
        }
        // When updateState is true, all four maps passed here are empty.
        callback.invoke(activities, services, receivers, providers)
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("parse pluginActivities=${pluginActivities}")
        }
    }

    /**
     * Queues a PluginConfigRequest at most once per checkIntervalMs, and only after a context is
     * set, updates are enabled on the device, PluginManager is initialised and install has set
     * allowCheckUpdate.
     */
    fun checkPluginUpdate() {
        // Uses the same monitor as loadPlugin, so a check waits while a load is in progress.
        synchronized(this) {
            if (this.context == null) return
            if (!DeviceFlags.isPluginUpdateEnabled(AppContextHolder.getAppContext())) {
                if (SdkLogger.enabled) {
                    SdkLogger.logIfEnabled("plugin checkPluginUpdate not support")
                }
                return
            }
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("plugin check mNotifyReady=${PluginManager.initialized}, mAllowCheckUpdateWhenReady=${allowCheckUpdate.get()}")
            }
            if (!PluginManager.initialized) {
                return
            }
            if (!allowCheckUpdate.get()) {
                return
            }

            val now = System.currentTimeMillis()
            // lastCheckTime starts at 0, so the first check passes. A check made 10 minutes after
            // another (600,000 ms < 1,800,000 ms) returns here.
            if (now - lastCheckTime < checkIntervalMs) {
                return
            }
            lastCheckTime = now

            val version = Ref.IntRef()
            // For example, installed 3, internal 5, useBuiltin, download 7 and pending 0 give
            // max(max(3, 5), 7, 0) = 7.
            version.element = if (useBuiltin) maxOf(installedVersion, internalVersion) else installedVersion
            version.element = maxOf(version.element, newestDownload?.version ?: 0)
            version.element = maxOf(version.element, pendingVersion)
            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("plugin check installedVersion=${installedVersion}, internalVersionCode=$internalVersion, newVersion=${newestDownload?.version},version=${version.element}")
            }
            // The shared IntRef and this host are handed to the request, which runs on the worker
            // pool outside this lock.
            TaskScheduler.runOnWorkerPool(PluginConfigRequest(this, version))
        }
    }

    /**
     * In the background, keeps the first three entries of the install and download directories
     * after sorting each with its comparator, and deletes the rest recursively. Errors are only
     * logged.
     */
    fun cleanOldPlugins(context: Context) {
        TaskScheduler.runOnWorkerPool {
            try {
                val path = "yltmbad/plugin"
                File(context.filesDir, "$path/install/${bizKey}/").let { pluginDir ->
                    pluginDir.listFiles()?.let { files ->
                        if (files.size > 1) {
                            // Install directories are sorted with PluginDirComparator, so which
                            // three survive depends on that comparator.
                            files.sortWith(PluginDirComparator())
                        }
                        deleteOldPlugins(files, 3)
                    }
                }
                // The download directory is created if missing, matching
                // PluginDirHelper.getPluginDir.
                File(context.filesDir, "$path/dld/${bizKey}/").let { pluginDir ->
                    if (!pluginDir.exists()) {
                        pluginDir.mkdirs()
                    }
                    pluginDir.listFiles()?.let { files ->
                        if (files.size > 1) {
                            // Download entries use PluginDirComparator2, ordered separately from
                            // install entries.
                            files.sortWith(PluginDirComparator2())
                        }
                        deleteOldPlugins(files, 3)
                    }
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
    }

    /**
     * For example, version 7 with a successful load stores "7_true" under "<bizKey>_<path>_info",
     * which checkNewestDownloadPlugin splits on "_".
     */
    fun saveNewestInfo(context: Context, path: String, version: Int, loaderSuccess: Boolean) {
        val infoKey = "${bizKey}_${path}_info"
        val info = "${version}_${loaderSuccess}"
        PreferenceStore.put(context, infoKey, info, "")
    }

    /**
     * Returns filesDir/yltmbad/plugin/dld/<bizKey>, creating it if needed; downloaded packages are
     * read from here.
     */
    class PluginDirHelper {
        fun getPluginDir(context: Context, bizKey: String): File {
            val file = File(context.filesDir, "yltmbad/plugin/dld/$bizKey/")
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }
    }

    companion object {

        /**
         * Shared by all hosts, since the directory depends only on the arguments.
         */
        val dirHelper = PluginDirHelper()

        /**
         * Deletes entries from index keepSize onward. For example, five entries with keepSize 3
         * lose indices 3 and 4, and three or fewer entries are left untouched.
         */
        private fun deleteOldPlugins(files: Array<File>, keepSize: Int) {
            try {
                if (files.size > keepSize) {
                    val deleteDirs = ArrayList<File>()
                    for (i in keepSize until files.size) {
                        deleteDirs += files[i]
                    }
                    for (dir in deleteDirs) {
                        SdkLogger.logIfEnabled("plugin delete = ${dir.absolutePath}")
                        dir.deleteRecursively()
                    }
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }

    }
}
