/*
 * Handles the splash image load result for a splash loader. On success it renders the bitmap into
 * the view on a later UI pass, or stores it on the view while detached. It then shows the ad or
 * marks it as waiting, and reports the load time. On failure it reports the elapsed time and the
 * error.
 */
package com.elvazo.ltadsdk.impl

import android.graphics.Bitmap

class SplashImageLoadCallback(
    private val splashView: SplashAdView,
    private val startTime: Long,
    private val adRequest: SplashLoader
) : ImageLoader.ImageLoadListener {
    override fun onImageLoaded(bitmap: Bitmap) {
        SplashAdView.markImageLoaded(splashView, true)
        val costTime = System.currentTimeMillis() - startTime
        val debugMode = SdkLogger.enabled
        if (debugMode) {
            SdkLogger.logIfEnabled("splash imageload isShown=${splashView.isShown},attach=${splashView.isAttachedToWindow}, focus=${splashView.hasWindowFocus()}")
        }
        // Render and show are both posted to the same view, with render posted first, so when the
        // view is visible the bitmap is drawn before showAd runs.
        if (splashView.isAttachedToWindow) {
            // 延迟渲染图片，确保UI已经准备就绪
            splashView.post(object : Runnable {
                override fun run() {
                    SplashAdView.renderImage(splashView, adRequest.adItem, bitmap)
                }
            })
        } else {
            splashView.pendingBitmap = bitmap
        }

        // Visibility and focus are read now, at load time, not when the posted show runs.
        if (splashView.isShown && splashView.hasWindowFocus()) {
                splashView.post(object : Runnable {
                    override fun run() {

                        splashView.showAd()
                    }
                })
        } else {
            SplashAdView.setWaitingForShow(splashView, true)
        }
        splashView.adsBean?.let {
            try {
                val params = it.buildEventParams()
                params.duration = costTime
                EventReporter.holder.getInstance().reportEvent("sdk_ad_img_dld_suc", params)
            } catch (e: Throwable) {
            }
        }
    }

    override fun onImageLoadFailed(e: Throwable?) {
        val costTime = System.currentTimeMillis() - startTime
        splashView.adsBean?.let {
            try {
                val params = it.buildEventParams()
                params.duration = costTime
                // A null error leaves an empty message.
                val errorMsg = e?.stackTraceToString()
                params.msg = errorMsg.orEmpty()
                EventReporter.holder.getInstance().reportEvent("sdk_ad_img_dld_fail", params)
            } catch (e: Throwable) {

            }
        }
    }

}
