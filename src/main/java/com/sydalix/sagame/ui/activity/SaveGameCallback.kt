/*
 * Logs the result of a save-game request under a releaseGame tag, recording either the success
 * flag or the failure message.
 */
package com.sydalix.sagame.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.haima.hmcp.listeners.OnSaveGameCallBackListener

class SaveGameCallback : OnSaveGameCallBackListener {
    override fun success(success: Boolean) {
        LogUtils.i("releaseGame:$success")
    }

    override fun fail(errorMessage: String?) {
        LogUtils.i("releaseGame:$errorMessage")
    }
}
