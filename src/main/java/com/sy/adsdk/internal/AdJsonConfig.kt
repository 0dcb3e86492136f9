/*
 * Wraps an ad configuration JSONObject. On the first getMonitorHeaders call it builds a string map
 * from the "monitor_header" object and caches it. getSlotExt reads "slot_ext" again on each call.
 */
package com.sy.adsdk.internal

import org.json.JSONObject

class AdJsonConfig(
    var json: JSONObject
) {

    private var monitorHeaders: MutableMap<String, String>? = null

    fun getMonitorHeaders(): Map<String, String>? {
        // The map is cached after the first call. A config without "monitor_header" gives an empty
        // map, not null, and later changes to json are not picked up.
        if (monitorHeaders == null) {
            monitorHeaders = mutableMapOf()
            val monitorHeaderObj = json.optJSONObject("monitor_header")
            if (monitorHeaderObj != null) {
                val keysIterator = monitorHeaderObj.keys()
                while (keysIterator.hasNext()) {
                    val key = keysIterator.next()
                    monitorHeaders?.put(key, monitorHeaderObj.optString(key))
                }
            }
        }
        return monitorHeaders
    }

    fun getSlotExt(): JSONObject? {
        return json.optJSONObject("slot_ext")
    }

    init {
        json.optInt("interval")
        json.optDouble("shake_mode")
        json.optInt("click_type", 0)
        json.optInt("brower_mode")
        json.optString("report_pkg")
        json.optString("report_refer")
        json.optInt("req_freq")
        json.optInt("min_req_interval")
    }
}
