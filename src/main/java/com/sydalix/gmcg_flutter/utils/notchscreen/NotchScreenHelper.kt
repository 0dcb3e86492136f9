package com.sydalix.gmcg_flutter.utils.notchscreen

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/** Lets the full-screen game draw into the display cutout (notch). */
class NotchScreenHelper private constructor() {

    fun adaptNotchScreen(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = activity.window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = attributes
        }
    }

    companion object {
        private val instance = NotchScreenHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
