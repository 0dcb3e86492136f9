/*
 * Keeps an in-memory LRU of bitmaps, weighed by their byte count, and a disk LRU under the app
 * cache directory, both built in the constructor. saveBitmap writes only to the disk cache, as a
 * PNG in a single-value entry, and aborts the edit if anything fails before it is committed.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.LruCache
import java.io.File

/**
 * 位图缓存，包含内存缓存和磁盘缓存
 */
open class BitmapCache(context: Context) {

    val appContext: Context = context.applicationContext
    var memoryCache: LruCache<String, Bitmap>? = null
    var diskCache: DiskLruCache? = null

    init {
        initMemoryCache()
        initDiskCache()
    }

    private fun initDiskCache() {
        try {
            // Any failure here, from mkdirs or open, leaves diskCache null; saveBitmap then fails
            // at its null assertion and only logs it.
            val cacheDir = File(appContext.cacheDir, "syad/image")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            diskCache = DiskLruCache.open(
                cacheDir,
                1,
                1,
                500L * 1024 * 1024
            )
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    private fun initMemoryCache() {
        // Budget is 8% of the VM heap limit, floored at 30MB: a 256MB limit gives about 20.5MB, so
        // 30MB is used, while a 512MB limit gives about 41MB.
        val maxMemory = Runtime.getRuntime().maxMemory() * 8 / 100
        val cacheSize = maxOf(maxMemory.toInt(), 30 * 1024 * 1024) // Ensure minimum 30MB
        DebugLog.log("Memory cache size: ${cacheSize / 1024 / 1024}MB")
        
        memoryCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int {
                // Counted in bytes so each entry is weighed in the same unit as cacheSize.
                return value.allocationByteCount
            }

            override fun entryRemoved(evicted: Boolean, key: String, oldValue: Bitmap, newValue: Bitmap?) {
                if (Logger.enabled) {
                    DebugLog.log("Bitmap evicted from memory cache: $key")
                }
            }
        }
    }

    /**
     * 保存位图到磁盘缓存
     * @param key 缓存的key
     * @param bitmap 要保存的位图
     */
    fun saveBitmap(key: String, bitmap: Bitmap) {
        try {
            if (TextUtils.isEmpty(key)) {
                return
            }
            val cache = diskCache!!
            val editor = cache.get(key) ?: return
            // Stays false if the stream is missing or compress throws, so the finally block aborts
            // the edit instead of leaving it open.
            var completed = false
            try {
                val outputStream = editor.newOutputStream(0) ?: return
                outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                completed = true
                DiskLruCache.completeEdit(cache, editor, true)
            } finally {
                if (!completed) {
                    DiskLruCache.completeEdit(cache, editor, false)
                }
            }
        } catch (e: Throwable) {
            logger.logException(e)
        }
    }
}
