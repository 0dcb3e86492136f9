package com.elvazo.ltadsdk.impl

import org.json.JSONObject

/**
 * One ad slot of the config: its policy (bidding type, frequency and interval limits) and the ad
 * codes that can fill it.
 */
class SlotConfig(json: JSONObject) {
    val slotId: Int = json.optInt("slotId")
    val policy = Policy(json.optJSONObject("policy") ?: JSONObject(), slotId)
    val adCodes: MutableList<AdCodeItem> = ArrayList()
    private val priority: Int = json.optInt("priority")

    init {
        json.optJSONArray("adCodes")?.let { arr ->
            for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { adCodes.add(AdCodeItem(it, slotId)) }
        }
    }

    fun priority(): Int = priority

    class Policy(json: JSONObject, val slotId: Int) {
        val bidType: Int = json.optInt("bidType")
        val impFreq: Int = json.optInt("impFreq")
        val reqFreq: Int = json.optInt("reqFreq")
        val minReqInterval: Int = json.optInt("minReqInterval")
        val exposeTime: Long = json.optLong("exposeTime")
    }

    class AdCodeItem(json: JSONObject, val slotId: Int) {
        val adType: Int = json.optInt("adType")
        val adCodeId: String = json.optString("adCodeId")
        val sortPrice: Int = json.optInt("sortPrice")
        val bottom: Boolean = json.optBoolean("bottom")
        val headBidding: Boolean = json.optBoolean("headBidding")
        val impFreqByHour: Int = json.optInt("impFreqByHour")
        val impFreqByDay: Int = json.optInt("impFreqByDay")
        val minImpInterval: Int = json.optInt("minImpInterval")
    }
}
