/*
 * Turns the SDK's save-game outcome for a release-by-uid call into exactly one Flutter reply. Both
 * paths call success, with true or false, so this listener never sends an error result.
 */
package com.sydalix.hm_cloud

import com.blankj.utilcode.util.LogUtils
import com.media.atkit.listeners.OnSaveGameCallBackListener
import io.flutter.plugin.common.MethodChannel

class GameManagerReleaseGameByUidListener(private val callback: MethodChannel.Result) : OnSaveGameCallBackListener {
    override fun success(result: Boolean) {
        LogUtils.d("releaseGameByUid:success")
        //释放成功
        callback.success(true)
    }

    override fun fail(errorCode: Int, errorMsg: String?) {
        LogUtils.d("releaseGameByUid:fail,errorCode:$errorCode,errorMsg:$errorMsg")
        //释放失败
        callback.success(false)
    }
}
