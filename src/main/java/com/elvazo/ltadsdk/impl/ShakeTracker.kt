/*
 * Decides which of several registered shake-triggered items may fire, keeping one list per
 * context. add registers entries and remove unregisters them, and each list stays sorted with the
 * highest priority first. canFire allows only entries at the top priority of their list, rotates
 * among equal priorities by fire count, and limits each priority to one firing per second across
 * all contexts.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.os.SystemClock
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ShakeTracker {
    class ShakeData() {
        var priority = 0
        var count = 0
        var uniqueKey = ""

        override fun toString(): String {
            return "[ShakeData: uniqueKey=$uniqueKey, priority=$priority, count=$count]"
        }
    }

    /**
     * Lists are keyed by the toString of the unwrapped context.
     */
    private val lists = ConcurrentHashMap<String, CopyOnWriteArrayList<ShakeData>>()
    /**
     * Keyed by priority alone, so this limit is shared across all contexts.
     */
    private val lastFireTimes = ConcurrentHashMap<Int, Long>()

    fun remove(context: Context?, uniqueKey: String) {
        context ?: return
        try {
            val skey = unwrapContext(context).toString()
            val list = lists[skey]
            var shakeData: ShakeData? = null
            list?.forEach {
                if (it.uniqueKey == uniqueKey) {
                    shakeData = it
                }
            }
            if (shakeData != null) {
                // The last matching entry is removed, and an emptied list is dropped so that
                // canFire returns true for that context.
                list?.remove(shakeData!!)
                if (list?.isEmpty() == true) {
                    lists.remove(skey)
                }
            }
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
    }

    fun add(context: Context?, priority: Int, uniqueKey: String) {
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("shake track priority=$priority, uniqueKey=$uniqueKey, context=$context")
        try {
            if (context != null) {
                val skey = unwrapContext(context).toString()
                var list = lists[skey]
                if (list == null) list = CopyOnWriteArrayList()
                var oldShakeData: ShakeData? = null
                list.forEach {
                    if (it.uniqueKey == uniqueKey) {
                        oldShakeData = it
                    }
                }
                // A duplicate uniqueKey is ignored and keeps its original priority and count.
                if (oldShakeData != null) {
                    return
                }
                val shakeData = ShakeData()
                shakeData.priority = priority
                SystemClock.elapsedRealtimeNanos()
                shakeData.uniqueKey = uniqueKey
                list.add(shakeData)
                // Collections.sort is stable, so entries of equal priority keep their insertion
                // order, which settles ties in canFire.
                Collections.sort(list, ShakeDataComparator)
                lists[skey] = list
            }
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("shake list=$lists")
        } catch (_: Throwable) {
        }
    }

    fun canFire(context: Context?, priority: Int, uniqueKey: String): Boolean {
        // A null context, a missing or empty list, or any error allows firing.
        context ?: return true
        try {
            val skey = unwrapContext(context).toString()
            val list = lists[skey]?.also {
                if (it.isEmpty()) return true
                // Example: for entries with priorities 5 and 3, a caller with 3 is refused, while
                // a caller with 5 goes on to rotation.
                if (it[0].priority > priority) return false
            } ?: return true

            if (SdkLogger.enabled) SdkLogger.logIfEnabled("list=$list")
            // Among entries of this priority, the one fired least often gets the turn
            var minShakeData: ShakeData? = null
            var minCount = Int.MAX_VALUE
            list.forEach {
                // Because the comparison is strict, ties go to the earlier entry. Example: if A
                // and B both have priority 5 and counts 1 and 0, B is chosen; once B fires, both
                // have count 1 and A comes first.
                if (it.priority == priority && minCount > it.count) {
                    minShakeData = it
                    minCount = it.count
                }
            }
            // This is reached when no entry has the caller's priority, for instance a caller with
            // priority 7 against a top priority of 5.
            if (minShakeData == null) return true

            val currTime = System.currentTimeMillis()
            var lastTime = lastFireTimes[priority]
            if (minShakeData!!.uniqueKey == uniqueKey) {
                // The chosen entry still waits if its priority fired less than 1000 ms ago; only a
                // successful fire updates the time and the count.
                if (null == lastTime || currTime - lastTime >= 1000) {
                    lastFireTimes[priority] = currTime
                    minShakeData!!.count++
                    return true
                }
            }
            return false
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
        return true
    }


    fun unwrapContext(context: Context): Context {
        return try {
            // A plugin context is replaced by its origin context through reflection, so it shares
            // a key with the host; any failure falls back to the context as given.
            if (context.javaClass.name == "com.elvazo.ltadsdk.plugin.runtime.PluginContext") {
                val method = context.javaClass.getDeclaredMethod("getOriginContext")
                val origin = method.invoke(context)
                if (origin is Context) origin else context
            } else context
        } catch (_: Throwable) {
            context
        }
    }
}

/** Orders a shake list highest priority first, so index 0 is the one allowed to fire. */
object ShakeDataComparator : Comparator<ShakeTracker.ShakeData> {
    /**
     * The arguments are compared in reversed order to give a descending sort.
     */
    override fun compare(a: ShakeTracker.ShakeData, b: ShakeTracker.ShakeData): Int = b.priority.compareTo(a.priority)
}
