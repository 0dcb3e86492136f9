package com.elvazo.ltadsdk.impl

import org.json.JSONArray
import org.json.JSONObject

/**
 * The bid answer: its code (0 = ads follow), the ads, and how long they stay valid (ttl, ms).
 */
class AdResponseParser(json: JSONObject) {
    val code: Int = json.optInt("code", -1)
    val adList: JSONArray? = json.optJSONArray("ads")
    var ttl: Long = json.optLong("ttl", 0L)
}
