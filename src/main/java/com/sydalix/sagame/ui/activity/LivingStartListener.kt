/*
 * Logs the outcome of live-stream callbacks, adding the stream url to start results; stop results
 * are logged at error level under the same startLiving prefix.
 */
package com.sydalix.sagame.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.haima.hmcp.listeners.OnLivingListener

class LivingStartListener(private val url: String) : OnLivingListener {

    override fun start(success: Boolean, error_msg: String?) {
        LogUtils.i("startLiving:$success, $error_msg, url:$url")
    }

    override fun stop(success: Boolean, error_msg: String?) {
        LogUtils.e("startLiving:$success, $error_msg")
    }
}
