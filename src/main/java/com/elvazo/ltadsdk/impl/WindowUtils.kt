package com.elvazo.ltadsdk.impl

import android.graphics.Color
import android.view.Window
import android.view.WindowManager

object WindowUtils {
    /** Colours the status bar; alpha (0..1) scales the colour's own alpha. */
    fun setStatusBarColor(window: Window?, color: Int, alpha: Float) {
        window ?: return
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val a = (Color.alpha(color) * alpha).toInt().coerceIn(0, 255)
            window.statusBarColor = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
