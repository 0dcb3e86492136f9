package compat

import android.os.Build
import android.view.WindowManager

/**
 * Sets how a window lays out around a display cutout (API 28 and up; older systems have none).
 */
object CutoutModeHelper {
    @JvmStatic
    fun setCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode
        }
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, mode: Int) = setCutoutMode(params, mode)
}
