/*
 * Wraps a JSON request configuration and exposes two parts of it: the monitor_header object as a
 * lazily built, cached string map, and the slot_ext object as it stands.
 */
package com.elvazo.ltadsdk.impl

import org.json.JSONObject

class AdRequestConfig(val config: JSONObject) {
    private var monitorHeaders: MutableMap<String, String>? = null

    init {
        config.optInt("interval")
        config.optDouble("shake_mode")
        config.optInt("click_type", 0)
        config.optInt("brower_mode")
        config.optString("report_pkg")
        config.optString("report_refer")
        config.optInt("req_freq")
        config.optInt("min_req_interval")
    }

    /**
     * Built on the first call and cached, so later calls return the same map even if config is
     * changed afterwards. A missing monitor_header yields an empty map rather than null, and
     * entries keep the JSON object's key iteration order.
     */
    fun getMonitorHeaders(): Map<String, String>? {
        if (null == monitorHeaders) {
            monitorHeaders = LinkedHashMap()
            val header = config.optJSONObject("monitor_header")
            if (null != header) {
                val iterator = header.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next() as String
                    monitorHeaders?.put(key, header.optString(key))
                }
            }
        }
        return monitorHeaders
    }

    fun getSlotExt(): JSONObject? {
        return config.optJSONObject("slot_ext")
    }
}
