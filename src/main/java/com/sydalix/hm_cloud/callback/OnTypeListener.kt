package com.sydalix.hm_cloud.callback

/**
 * The controller kind the player picked.
 */
interface OnTypeListener {
    fun onGamepadType()

    fun onKeyboardType()
}
