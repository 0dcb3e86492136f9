package com.sydalix.hm_cloud

import com.sydalix.hm_cloud.callback.ControllerEventCallback

class ControllerDataCallback : ControllerEventCallback {

    /**
     * Both requests are delegated to GameManager with nothing returned here.
     */
    override fun getGamepadData() {
        GameManager.initGamepadData()
    }

    override fun getKeyboardData() {
        GameManager.initKeyboardData()
    }
}
