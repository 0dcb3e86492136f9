package com.sydalix.hm_cloud.callback

import com.sydalix.hm_cloud.model.Direction
import com.sydalix.hm_cloud.model.KeyInfo

/**
 * A rocker moved to a direction (DIRECTION_CENTER or null: let go).
 */
interface OnRockerOperationListener {
    fun onRockerDirection(keyInfo: KeyInfo, direction: Direction?)
}
