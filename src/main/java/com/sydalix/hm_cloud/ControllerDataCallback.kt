/*
 * Forwards the controller's requests for keyboard and gamepad data to the matching GameManager
 * init calls.
 */
package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.ControllerEventCallback

class ControllerDataCallback : ControllerEventCallback {

    override fun getKeyboardData() {
        GameManager.initKeyboardData()
    }

    override fun getGamepadData() {
        GameManager.initGamepadData()
    }
}
