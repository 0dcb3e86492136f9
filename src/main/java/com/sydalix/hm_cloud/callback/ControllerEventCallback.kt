package com.sydalix.hm_cloud.callback

/**
 * Asks for the controller configs of a kind.
 */
interface ControllerEventCallback {
    fun getKeyboardData()

    fun getGamepadData()
}
