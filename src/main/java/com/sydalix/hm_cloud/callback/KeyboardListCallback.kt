package com.sydalix.hm_cloud.callback

import com.sydalix.hm_cloud.model.ControllerInfo

/**
 * Receives the whole config list of a kind, the default first.
 */
interface KeyboardListCallback {
    fun onGamepadList(list: MutableList<ControllerInfo>)

    fun onKeyboardList(list: MutableList<ControllerInfo>)
}
