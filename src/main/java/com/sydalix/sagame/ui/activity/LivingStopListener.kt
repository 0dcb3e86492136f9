/*
 * Logs live-stream callbacks under a stopLiving prefix, using info level for start results and
 * error level for stop results.
 */
package com.sydalix.sagame.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.haima.hmcp.listeners.OnLivingListener

class LivingStopListener : OnLivingListener {

    override fun start(success: Boolean, error_msg: String?) {
        LogUtils.i("stopLiving:$success, $error_msg")
    }

    override fun stop(success: Boolean, error_msg: String?) {
        LogUtils.e("stopLiving:$success, $error_msg")
    }
}
