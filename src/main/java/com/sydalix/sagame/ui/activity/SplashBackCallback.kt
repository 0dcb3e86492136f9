/*
 * Always-enabled back handler that just logs, so back presses never close the screen.
 */
package com.sydalix.sagame.ui.activity

import androidx.activity.OnBackPressedCallback
import com.blankj.utilcode.util.LogUtils

class SplashBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        LogUtils.i("onBackPressed")
    }
}
