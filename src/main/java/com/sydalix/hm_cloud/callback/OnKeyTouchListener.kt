package com.sydalix.hm_cloud.callback

/**
 * A virtual key was touched (true) or let go (false).
 */
interface OnKeyTouchListener {
    fun onKeyTouch(press: Boolean)
}
