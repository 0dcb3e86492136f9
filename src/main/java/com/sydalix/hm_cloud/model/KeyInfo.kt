package com.sydalix.hm_cloud.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * One key of a controller layout: its look, its place and the input it sends to the cloud
 * (inputOp, or the parts of composeArr for a combined key).
 */
data class KeyInfo(
    override var type: String = "",
    var text: String? = null,
    var inputOp: Int = 0,
    var autoShift: Int = 0,
    var click: Int = 0,
    var composeArr: MutableList<KeyInfo>? = null,
    var left: Int = 0,
    var top: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
) : com.privilio.keyboard.sa.KeyInfo, Serializable {

    /**
     * The key as the request body's JSON object.
     */
    fun toMap(): Map<String, Any?> {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), object : TypeToken<Map<String, Any?>>() {}.type)
    }
}
