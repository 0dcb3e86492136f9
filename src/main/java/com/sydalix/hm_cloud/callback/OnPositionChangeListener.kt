package com.sydalix.hm_cloud.callback

/**
 * Told the new edges of a view after the user dragged it.
 */
interface OnPositionChangeListener {
    fun onPositionChange(left: Int, top: Int, right: Int, bottom: Int)
}
