package com.elvazo.ltadsdk.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.widget.ImageView
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads ad images over HTTP on the worker pool, keeps them in a memory cache, and hands them to
 * an ImageView or a listener on the main thread.
 */
object ImageLoader {
    interface ImageLoadListener {
        fun onImageLoaded(bitmap: Bitmap)
        fun onImageLoadFailed(e: Throwable?)
    }

    private val cache = object : LruCache<String, Bitmap>(8 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    private fun fetch(url: String?, listener: (Bitmap?, Throwable?) -> Unit) {
        if (url.isNullOrEmpty()) {
            listener(null, IllegalArgumentException("empty image url"))
            return
        }
        cache.get(url)?.let { listener(it, null); return }
        TaskScheduler.runOnWorkerPool {
            var bitmap: Bitmap? = null
            var error: Throwable? = null
            try {
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    bitmap = conn.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    conn.disconnect()
                }
                bitmap?.let { cache.put(url, it) } ?: run { error = IllegalStateException("undecodable image $url") }
            } catch (e: Throwable) {
                error = e
            }
            TaskScheduler.postOnMain { listener(bitmap, error) }
        }
    }

    private fun notify(listener: ImageLoadListener?, bitmap: Bitmap?, error: Throwable?) {
        if (bitmap != null) listener?.onImageLoaded(bitmap) else listener?.onImageLoadFailed(error)
    }

    /** Loads the image ahead of showing it (size 0 keeps its own size). */
    fun load(context: Context?, url: String?, size: Int, listener: ImageLoadListener?) {
        fetch(url) { bitmap, error -> notify(listener, bitmap, error) }
    }

    fun load(view: ImageView, url: String?, listener: ImageLoadListener?) {
        fetch(url) { bitmap, error ->
            bitmap?.let { view.setImageBitmap(it) }
            notify(listener, bitmap, error)
        }
    }

    /** An app icon scaled to size dp for a notification. */
    fun loadIcon(context: Context?, url: String?, size: Int, listener: ImageLoadListener?) {
        fetch(url) { bitmap, error ->
            val px = if (size > 0) SdkUtils.dpToPx(size) else 0
            notify(listener, if (bitmap != null && px > 0) Bitmap.createScaledBitmap(bitmap, px, px, true) else bitmap, error)
        }
    }
}
