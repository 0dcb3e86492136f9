/*
 * Keeps a process-wide map of package names found installed, and saves it to SharedPreferences as
 * one comma-joined string. loadCache fills inventory and pendingPackages from the stored strings,
 * at most once. getEnabledPackages loads that cache first and returns the keys mapped to true as a
 * JSONArray. refreshInventory takes a candidate list and, when config allows, tries a scan of all
 * installed applications. If that scan is refused or empty, it falls back to one lookup per
 * package, and any non-empty result replaces the map and is saved.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/**
 * App清单
 */
object AppInventory2 {

    /**
     * Keys are package names; every writer in this object stores only true, so the value works as
     * a presence flag.
     */
    val inventory = ConcurrentHashMap<String, Boolean>()
    /**
     * Filled only from the "appinventory_pending" preference in loadCache; duplicates are kept
     * because it is a list.
     */
    val pendingPackages: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>()

    init {
        CopyOnWriteArrayList<String>()
    }

    private val checking = AtomicBoolean(false)
    var enabled = true
    /**
     * Set only once preferences were obtained, so a call made with no app context leaves it false
     * and a later call tries again.
     */
    var loaded = false
    var prefs: SharedPreferences? = null
    /**
     * Returns the cached prefs if set, else opens the private "sp_ad_appinventory" file and caches
     * it; with a null context and nothing cached it returns null.
     */
    fun getPreferences(context: Context?): SharedPreferences? {
        return prefs ?: context?.getSharedPreferences("sp_ad_appinventory", Context.MODE_PRIVATE)?.also {
            prefs = it
        }
    }

    @Synchronized
    fun loadCache() {
        // Because loaded is set even when parsing throws, a failed read is not retried.
        if (loaded) return
        val startTime = SystemClock.elapsedRealtime()
        AppContextHolder.getAppContext()?.let {
            getPreferences(it)?.let {
                try {
                    val cache = it.getString("appinventory", "")
                    val pending = it.getString("appinventory_pending", "")
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("AppInventory load cache content=${cache}, cost=${SystemClock.elapsedRealtime() - startTime}")
                    }
                    if (!cache.isNullOrEmpty()) {
                        // Example: "a,b" splits into ["a","b"] and each is stored as true; entries
                        // merge into the map rather than replacing it.
                        val pkgs = cache.split(",")
                        pkgs.forEach { pkg ->
                            inventory[pkg] = true
                        }
                    }
                    if (!pending.isNullOrEmpty()) {
                        val pkgs = pending.split(",")
                        pkgs.forEach { pkg ->
                            pendingPackages.add(pkg)
                        }
                    }
                } catch (t: Throwable) {
                    SdkLogger.logException(t)
                }
                loaded = true
            }
        }
    }

    fun getEnabledPackages(): JSONArray {
        // Loads the stored set first, so a caller before any refresh still gets the last saved
        // packages.
        loadCache()
        val jsonArray = JSONArray()
        // Order follows ConcurrentHashMap iteration, not insertion or the stored string.
        inventory.forEach { (k, v) ->
            if (v) {
                jsonArray.put(k)
            }
        }
        return jsonArray
    }

    @Synchronized
    fun refreshInventory(willList: List<String>) {
        try {
            // An empty list returns before checking is set, so the flag is left as it was.
            if (willList.isEmpty()) return
            // Only one refresh may be in flight. checking is cleared when the lookups end or after
            // an exception.
            if (checking.get()) return
            checking.compareAndSet(false, true)
            val context = AppContextHolder.getAppContext() ?: return
            // A missing config or controller counts as permission to read the app list.
            val canRead = ConfigHolder.config?.controller?.isCanReadApplist() ?: true
            if (canRead) {
                // A null result (scan refused or failed) or an empty one (no candidate is an
                // installed non-system app) falls through to the per-package lookups.
                val map = queryInstalled(willList, context)
                if (!map.isNullOrEmpty()) {
                    // clear then putAll replaces the map, so packages absent from the new result
                    // are dropped; readers between the two calls can see it empty.
                    inventory.clear()
                    inventory.putAll(map)
                    saveCache(context)
                    checking.compareAndSet(true, false)
                    return
                }
            }
            val map = queryByPackage(context, willList)
            // When nothing is found, the previous inventory and saved cache stay as they were.
            if (!map.isNullOrEmpty()) {
                inventory.clear()
                inventory.putAll(map)
                saveCache(context)
            }
            checking.compareAndSet(true, false)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            checking.compareAndSet(true, false)
        }
    }

    /**
     * Joins every key with commas, whatever its value; for keys a, b, c the index check against
     * size-1 gives "a,b,c" with no trailing comma. Only "appinventory" is written, and apply()
     * saves asynchronously.
     */
    fun saveCache(context: Context) {
        val cacheBuilder = StringBuilder()
        inventory.entries.forEachIndexed { index, entry ->
            cacheBuilder.append(entry.key)
            if (index < inventory.size - 1) {
                cacheBuilder.append(",")
            }
        }
        val cache = cacheBuilder.toString()
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("AppInventory save cache=$cacheBuilder")
        }
        try {
            getPreferences(context)?.let {
                val editor = it.edit()
                editor.putString("appinventory", cache)
                editor.apply()
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    fun queryInstalled(pendingList: List<String>, context: Context): Map<String, Boolean>? {
        try {
            val pm = context.packageManager
            val list: List<ApplicationInfo>
            // Only on API level 29 does a nonzero PermissionChecker.check result for
            // QUERY_ALL_PACKAGES end the scan with null, which makes refreshInventory use the
            // per-package lookups.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && PermissionChecker.check(context, "android.permission.QUERY_ALL_PACKAGES") != 0) {
                //未禁止 但是QUERY_ALL_PACKAGES不允许，主动拒绝
                if (SdkLogger.enabled) SdkLogger.logIfEnabled("AppInventory QUERY_ALL_PACKAGES not allow")
                return null
            }
            // API 33 needs the ApplicationInfoFlags overload; from 30 GET_META_DATA is passed as
            // an int, below that no flags.
            if (Build.VERSION.SDK_INT >= 33) {
                list = pm.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else if (Build.VERSION.SDK_INT >= 30) {
                list = pm.getInstalledApplications(PackageManager.GET_META_DATA)
            } else {
                list = pm.getInstalledApplications(0)
            }
            val map = mutableMapOf<String, Boolean>()
            for (applicationInfo in list) {
                // Apps with FLAG_SYSTEM are skipped, so only non-system apps that are also in
                // pendingList end up in the map.
                val isInstall = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
                if (!isInstall) {
                    continue
                }
                if (pendingList.contains(applicationInfo.packageName)) {
                    map[applicationInfo.packageName] = true
                }
            }
            return map
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            return null
        }
    }

    /**
     * Returns null only for an empty list; otherwise a map, possibly empty, of the packages whose
     * lookup succeeded.
     */
    fun queryByPackage(context: Context, pendingList: List<String>): Map<String, Boolean>? {
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("AppInventory queryBatch pendingList=$pendingList")
        }
        if (pendingList.isEmpty()) return null

        val map = mutableMapOf<String, Boolean>()
        // Each lookup has its own try, so a package that is not installed (getPackageInfo throws)
        // is skipped without stopping the loop.
        for (it in pendingList) {
            try {
                val info = if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(it, PackageManager.PackageInfoFlags.of(0.toLong()))
                } else {
                    context.packageManager.getPackageInfo(it, 0)
                }
                if (info != null) {
                    map[it] = true
                }
            } catch (exception: Throwable) {
                // 未安装或查询失败，跳过
            }

        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("AppInventory queryBatch map=$map")
        }
        return map
    }
}
