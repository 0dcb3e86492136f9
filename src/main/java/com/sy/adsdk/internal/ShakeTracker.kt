/*
 * Decides which registered entry may react to a shake, keeping one list of entries per context.
 * addTrack registers a uniqueKey once per context and re-sorts the list with ShakeDataComparator,
 * and removeTrack deletes an entry and drops an emptied list. allowShake permits a shake only for
 * the entry with the lowest count among those at the caller's priority, and only when the list
 * head's priority value is not greater than the caller's. Shakes at the same priority must also be
 * at least 1000 ms apart. Every missing-data or error path in allowShake answers true.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.os.SystemClock
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ShakeTracker {
    /**
     * Keyed by the unwrapped context's toString(), so a plugin wrapper and its origin context
     * share one list.
     */
    val shakeLists = ConcurrentHashMap<String, CopyOnWriteArrayList<ShakeData>>()
    /**
     * Time of the last allowed shake for each priority, shared across all contexts.
     */
    val lastShakeTimes = ConcurrentHashMap<Int, Long>()

    class ShakeData {
        var priority: Int = 0
        // How many times allowShake has let this entry through; it rotates turns among entries of
        // equal priority.
        var count: Int = 0
        var uniqueKey: String = ""

        override fun toString(): String {
            return "[ShakeData: uniqueKey=" + this.uniqueKey + ", priority=" + this.priority + ", count=" + this.count + "]"
        }
    }

    fun removeTrack(context: Context?, uniqueKey: String) {
        if (context == null) {
            return
        }
        try {
            val strKey = unwrapContext(context).toString()
            val list = shakeLists[strKey]
            if (list != null) {
                var remove: ShakeData? = null
                // The last matching entry is the one removed, and only one entry is removed per
                // call.
                for (data in list) {
                    if (data.uniqueKey == uniqueKey) {
                        remove = data
                    }
                }
                if (remove != null) {
                    list.remove(remove)
                    if (list.isEmpty()) {
                        shakeLists.remove(strKey)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().logException(e)
        }
    }

    fun addTrack(context: Context?, priority: Int, uniqueKey: String) {
        if (Logger.isEnabled) {
            Logger.getInstance().log("shake track priority=$priority, uniqueKey=$uniqueKey, context=$context")
        }

        try {
            if (context != null) {
                val strKey = unwrapContext(context).toString()
                var list = shakeLists[strKey]
                // A new list goes into the map only after the entry has been added and sorted.
                if (list == null) {
                    list = CopyOnWriteArrayList()
                }
                // An already tracked uniqueKey is left as it is, keeping its count.
                for (data in list) {
                    if (data.uniqueKey == uniqueKey) {
                        return
                    }
                }
                val pendingData = ShakeData().apply {
                    this.priority = priority
                    SystemClock.elapsedRealtimeNanos()
                    this.uniqueKey = uniqueKey
                }
                list.add(pendingData)
                // allowShake treats list[0] as the entry that decides blocking, so the list is
                // re-sorted after every add.
                Collections.sort(list, ShakeDataComparator.getInstance())
                shakeLists[strKey] = list
            }
            if (Logger.isEnabled) {
                Logger.getInstance().log("shake list=$shakeLists")
            }
        } catch (ignored: Throwable) {
        }
    }

    fun allowShake(context: Context?, priority: Int, uniqueKey: String): Boolean {

        if (context == null) {
            return true
        }
        try {
            val strKey = unwrapContext(context).toString()
            val list = shakeLists[strKey]
            if (list == null) {
                return true
            }
            if (list.isEmpty()) {
                return true
            }
            // For example, a head priority of 5 against a caller priority of 3 returns false.
            if (list[0].priority > priority) {
                return false
            }
            if (Logger.isEnabled) {
                Logger.getInstance().log("list=$list")
            }

            // Only a strictly smaller count replaces the pick, so ties go to the earlier entry;
            // counts 2, 1, 1 select the second entry.
            var pendingData: ShakeData? = null
            var minCount = Int.MAX_VALUE
            for (data in list) {
                if (data.priority == priority) {
                    with(data.count) {
                        if (minCount > this) {
                            minCount = this
                            pendingData = data
                        }
                    }
                }
            }
            // No entry at this priority, for example when the caller never called addTrack, means
            // no restriction.
            if (pendingData == null) {
                return true
            }
            val now = System.currentTimeMillis()
            val lastShakeTime: Long? = lastShakeTimes[priority]
            // Only the chosen entry's own call passes, and incrementing its count hands the next
            // turn to another entry. For example, with A and B both at count 0, A passes and goes
            // to 1, and a second or more later B is chosen.
            if (pendingData?.uniqueKey == uniqueKey && (lastShakeTime == null || now - lastShakeTime >= 1000)) {
                lastShakeTimes[priority] = now
                pendingData?.run { count++ }
                return true
            }
            return false
        } catch (e: Throwable) {
            Logger.getInstance().logException(e)
        }
        // Reached only after an exception, which is logged and treated as allowed.
        return true
    }

    /**
     * Matches the plugin context by class name and calls getOriginContext by reflection; any
     * failure or non-Context result returns the input unchanged.
     */
    fun unwrapContext(context: Context): Context {
        try {
            if (context.javaClass.name == "com.sy.adsdk.plugin.runtime.PluginContext") {
                val pluginContext = context.javaClass.getDeclaredMethod("getOriginContext")
                val origin = pluginContext.invoke(context)
                if (origin is Context) {
                    return origin
                }
            }
        } catch (ignore: Throwable) {
        }
        return context
    }
}
