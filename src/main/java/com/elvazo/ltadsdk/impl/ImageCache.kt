/*
 * Holds two image caches created at construction: an in-memory LruCache sized from the heap limit,
 * and a disk cache under the app cache directory. saveBitmap writes only to the disk cache, as a
 * PNG, and aborts the edit on any failure.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache
import java.io.File

/**
 * 图片内存和磁盘缓存管理类
 *
 * 管理Bitmap的内存缓存(LruCache)和磁盘缓存(DiskCache)
 */
open class ImageCache(ctx: Context) {

    /**
     * Keeping the application context stops the cache from holding on to a passed Activity.
     */
    private val context: Context = ctx.applicationContext
    private var diskCache: DiskCache? = null
    private var memoryCache: LruCache<String, Bitmap>? = null

    init {
        initMemoryCache()
        initDiskCache()
    }

    private fun initDiskCache() {
        try {
            val cacheDir = File(context.cacheDir, "yltmbad/image")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // 500L keeps the product in Long: 524,288,000 bytes. If opening fails, diskCache stays
            // null and saveBitmap's !! throws, which its catch logs.
            diskCache = DiskCache.open(cacheDir, 1, 1, 500L * 1024 * 1024)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun initMemoryCache() {
        // 分配8%的应用内存
        val maxMemory = Runtime.getRuntime().maxMemory()
        // 8% of the heap limit with a 30 MB floor. For example, 256 MB gives 21,474,836 bytes,
        // raised to 31,457,280. 512 MB gives 42,949,672 bytes, kept as is.
        var cacheSize = (maxMemory * 8 / 100).toInt()
        if (cacheSize < 30 * 1024 * 1024) {
            cacheSize = 30 * 1024 * 1024
        }
        DebugLog.log("Memory cache size: ${cacheSize / 1024 / 1024}MB")
        memoryCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                // Sizes are counted in bytes, so the cache limit above is a byte count.
                return value.allocationByteCount
            }

            override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
                if (SdkLogger.enabled) {
                    DebugLog.log("Bitmap evicted from memory cache: $key")
                }
            }
        }
    }

    /**
     * 将Bitmap保存到磁盘缓存
     *
     * @param key 缓存键
     * @param bitmap 要保存的位图
     */
    open fun saveBitmap(key: String?, bitmap: Bitmap?) {
        try {
            if (TextUtils.isEmpty(key)) {
                return
            }
            // A null editor or output stream ends the save silently.
            val editor = diskCache!!.edit(key!!) ?: return
            val outputStream = editor.newOutputStream(0) ?: return
            try {
                // PNG is lossless, so the quality argument of 100 has no effect.
                outputStream.use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Throwable) {
                // A failed write aborts the edit before rethrowing to the outer catch, which only
                // logs it.
                editor.complete(false)
                throw e
            }
            if (editor.hasErrors()) {
                editor.complete(false)
                // After an aborted edit, the entry's key is also removed from the owning cache.
                editor.owner.remove(editor.entry.key)
                return
            }
            editor.complete(true)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
