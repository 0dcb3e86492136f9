/*
 * Holds one roulette segment's key with its start angle and angle; toString renders it as JSON
 * through the current SAGame instance's Gson.
 */
package com.sydalix.sagame.bean

import com.sydalix.sagame.SAGame

data class RoulettePart(
    val keyInfo: KeyInfo,
    val startAngle: Float,
    val angle: Float,
    var selected: Boolean = false
) {

    override fun toString(): String {
        return SAGame.getCurrentInstance().gson.toJson(this)
    }
}
