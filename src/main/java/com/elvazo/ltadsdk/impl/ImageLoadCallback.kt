/*
 * Handles the end of a splash image load. On success it marks the view as loaded, shows the ad at
 * once if the view is visible and focused or else flags it as waiting, and reports the elapsed
 * time as an event. On failure it reports the elapsed time and the error's stack trace.
 */
package com.elvazo.ltadsdk.impl

import android.graphics.Bitmap

class ImageLoadCallback(
    private val view: SplashAdView,
    private val startTime: Long
) : ImageLoader.ImageLoadListener {
    override fun onImageLoaded(bitmap: Bitmap) {
        try {
            SplashAdView.markImageLoaded(view, true)
            val costTime = System.currentTimeMillis() - startTime
            val debugMode = SdkLogger.enabled
            if (debugMode) {
                SdkLogger.logIfEnabled("splash imageload isShown=${view.isShown},attach=${view.isAttachedToWindow}, focus=${view.hasWindowFocus()}")
            }
            // Both visibility and window focus are required to show the ad now; if either is
            // missing, the view is only marked as waiting for show.
            if (view.isShown && view.hasWindowFocus()) {
                view.showAd()
            } else {
                SplashAdView.setWaitingForShow(view, true)
            }
            view.adsBean?.let {
                try {
                    val params = it.buildEventParams()
                    params.duration = costTime
                    EventReporter.holder.getInstance().reportEvent("sdk_ad_img_dld_suc", params)
                } catch (e: Throwable) {

                }
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun onImageLoadFailed(e: Throwable?) {
        val costTime = System.currentTimeMillis() - startTime
        view.adsBean?.let {
            try {
                val params = it.buildEventParams()
                params.duration = costTime
                // A null error gives an empty message rather than a missing one.
                val errorMsg = e?.stackTraceToString()
                params.msg = errorMsg.orEmpty()
                EventReporter.holder.getInstance().reportEvent("sdk_ad_img_dld_fail", params)
            } catch (e: Throwable) {

            }
        }
    }

}
