/*
 * Handles the result of a splash image load. On success it marks the image loaded and draws it, or
 * keeps the bitmap on the view if the view is not yet attached. It then shows the splash, or marks
 * the show as pending until the view is visible and focused, and reports the download cost. On
 * failure it only reports the cost with the error's stack trace.
 */
package com.sy.adsdk.internal

import android.graphics.Bitmap

open class SplashImageCallback(
    val splashView: SplashView,
    val startTime: Long,
    val adInfo: SplashAdImpl
) : ImageLoader.ImageLoadCallback{
    override fun onImageLoaded(bitmap: Bitmap) {
        splashView.setImageLoaded(true)
        // 埋点
        val cost = System.currentTimeMillis() - startTime
        if (SdkLogger.debug) {
            SdkLogger.log("splash imageload isShown=${splashView.isShown},attach=${splashView.isAttachedToWindow}, focus=${splashView.hasWindowFocus()}")
        }
        if (splashView.isAttachedToWindow) {
            splashView.post {
                splashView.setImage(adInfo.adBean, bitmap)
            }
        } else {
            // Not attached yet, so the bitmap is stored in pendingBitmap instead of being drawn.
            splashView.pendingBitmap = bitmap
        }
        // 窗口是否在可视范围
        if (splashView.isShown && splashView.hasWindowFocus()) {
            splashView.post {
                splashView.show()
            }
        } else {
            splashView.setPendingShow(true)
        }
        // Nothing is reported when getAdsBean() returns null. Errors while reporting are swallowed
        // without logging.
        splashView.getAdsBean()?.runCatching {
            val params = eventParams()
            params.cost = cost
            EventReport.getInstance().reportEvent("sdk_ad_img_dld_suc", params)
        }
    }

    override fun onImageLoadFail(error: Throwable?) {
        val cost = System.currentTimeMillis() - startTime
        //埋点
        splashView.getAdsBean()?.runCatching {
            val params = eventParams()
            params.cost = cost
            // 添加错误信息
            params.message = error?.stackTraceToString() ?: ""
            EventReport.getInstance().reportEvent("sdk_ad_img_dld_fail", params)
        }
    }
}
