/*
 * Handles the splash image download result for a SplashView. On success it marks the image loaded
 * and shows the ad at once if the view is visible and focused, or otherwise sets a pending-show
 * flag; it then reports the download time. On failure it reports the time and the exception's
 * stack trace.
 */
package com.sy.adsdk.internal

import android.graphics.Bitmap

class ImageLoadCallback(private val view: SplashView, private val startTime: Long) :
    ImageLoader.ImageLoadCallback {

    override fun onImageLoaded(bitmap: Bitmap) {
        try {
            SplashView.setImageLoaded(view, true)

            // Milliseconds since startTime: a start of 1000 and a current time of 1240 give 240.
            val cost = System.currentTimeMillis() - startTime
            if (Logger2.enabled) {
                Logger2.instance.log("splash imageload isShown=${view.isShown},attach=${view.isAttachedToWindow}, focus=${view.hasWindowFocus()}")
            }

            // Both visibility and window focus are required to show the ad now; otherwise only the
            // pending flag is set.
            if (view.isShown && view.hasWindowFocus()) {
                view.showAd()
            } else {
                SplashView.setPendingShow(view, true)
            }

            view.adsBean?.run {
                try {
                    val p = this.eventParams()
                    p.cost = cost
                    Analytics.instance.reportEvent("sdk_ad_img_dld_suc", p)
                } catch (t: Throwable) {
                }
            }
        } catch (t: Throwable) {
            Logger2.instance.logException(t)
        }
    }

    override fun onImageLoadFailed(e: Throwable?) {
        val cost = System.currentTimeMillis() - startTime
        view.adsBean?.run {
            try {
                val p = this.eventParams()
                p.cost = cost
                // A null exception sends an empty message.
                p.message = e?.stackTraceToString() ?: ""
                Analytics.instance.reportEvent("sdk_ad_img_dld_fail", p)
            } catch (t: Throwable) {
            }
        }
    }

}
