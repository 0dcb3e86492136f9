/*
 * Gives a short vibration unless the user turned vibration off.
 */
package com.sydalix.hm_cloud.utils

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.VibrateUtils

object AppVibrateUtils {
    /**
     * 震动
     */
    fun vibrate(isMustVibrate: Boolean = false) {
        // The "vibrable" preference defaults to true; isMustVibrate overrides it. The vibration
        // lasts 50 ms.
        if (SPUtils.getInstance().getBoolean("vibrable", true) || isMustVibrate) {
            // 震动（需要震动权限）
            VibrateUtils.vibrate(50)
        }
    }
}
