/*
 * Holds one shared analytics state: a JSON config and page, tag and section collections, all null
 * until callers assign them. getPage looks up a page by integer key, and getConfigString reads one
 * config entry as text. The single instance is built lazily on the first getInstance call.
 */
package com.elvazo.ltsdk.core.blk

import android.util.SparseArray
import org.json.JSONObject
import java.util.ArrayList

class Analytics {
    var config: JSONObject? = null
    var pages: SparseArray<PageData>? = null
    var tags: SparseArray<Tag>? = null
    var sections: ArrayList<DeviceInfo2>? = null

    fun getPage(page: Int): PageData? {
        // Yields null both when pages is unset and when the key is absent.
        return pages?.get(page)
    }

    // Returns the config value as text; booleans become "1"/"0", missing or null values "".
    fun getConfigString(key: String?): String {
        try {
            val root = config
            if (root == null || key == null || key.isEmpty()) return ""
            if (!root.has(key)) return ""

            val value = root.opt(key)
            if (value == null || value == JSONObject.NULL) return ""

            // Numbers keep their JSON text form, e.g. 3 gives "3".
            return when (value) {
                is String -> value
                is Number -> value.toString()
                is Boolean -> if (value) "1" else "0"
                else -> value.toString()
            }
        } catch (_: Throwable) {
            return ""
        }
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share one Analytics.
         */
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Analytics()
        }

        fun getInstance() = instance
    }
}
