/*
 * Each part pairs a KeyInfo with its start angle and angular size.
 */
package com.sydalix.hm_cloud.model

import com.google.gson.Gson

data class RoulettePart(
    val keyInfo: KeyInfo,
    val startAngle:Float,//起始角度
    val angle:Float,//所占角度
    var selected:Boolean = false,
){  override fun toString(): String {
    // A new Gson instance serializes every field, including selected, to JSON.
    return Gson().toJson(this)
}
}
