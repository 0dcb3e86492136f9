/*
 * Looks up an AdnAdapter for an ad network id, creating it by reflection from a registered class
 * name on first use and reusing it on later calls. Id 0 is cached in its own field, cachedAdapter,
 * while every other id uses adapterCache. Class names come from adapterClassNames, which maps only
 * id 0 here. Lookup failures are logged and return null.
 */
package com.sy.adsdk.internal

import android.text.TextUtils
import android.util.SparseArray
import com.sy.adsdk.api.mediation.AdnAdapter

/**
 * Resolves concrete [AdnAdapter] implementations by ad network id.
 */
object AdapterRegistry {

    var cachedAdapter: AdnAdapter? = null
    val adapterClassNames: SparseArray<String> = SparseArray<String>().apply {
        put(0, "com.sy.adsdk.mediation.adx.adapter.SYMediationAdxAdapter")
    }

    val adapterCache = SparseArray<AdnAdapter?>()

    fun getAdapter(i: Int): AdnAdapter? {
        val startTime = System.currentTimeMillis()
        // Id 0 reads the dedicated field, and any other id reads the sparse cache, where a missing
        // key gives null.
        val cached: AdnAdapter? = if (i == 0) cachedAdapter else adapterCache.get(i)
        var adapter: AdnAdapter? = cached ?: run {
            val className = adapterClassNames.get(i)
            try {
                // An id with no registered name, or a class that does not implement AdnAdapter,
                // yields null without an exception.
                val instance = if (TextUtils.isEmpty(className)) {
                    null
                } else {
                    val clazz = Class.forName(className)
                    if (AdnAdapter::class.java.isAssignableFrom(clazz)) {
                        clazz.getDeclaredConstructor().newInstance() as AdnAdapter?
                    } else {
                        null
                    }
                }
                instance
            } catch (e: Throwable) {
                val logger = Logger.getInstance()
                logger.logException(e)
                null
            }
        }
        // A null result is never kept, so a failed lookup is retried on the next call for any id.
        if (i == 0) {
            this.cachedAdapter = adapter
        } else if (adapter != null) {
            adapterCache.put(i, adapter)
        }
        if (Logger.isEnabled) {
            val logger2 = Logger.getInstance()
            logger2.log("getAdnAdapter adn=$i, adapter=$adapter, cost=${System.currentTimeMillis() - startTime}")
        }
        return adapter
    }
}
