/*
 * Shows a splash ad as a container view and forwards its lifecycle to the listener of the attached
 * AdxSplashAdImpl. shouldSkip moves the view into a given container, builds a full-size image on
 * first use and registers exposure tracking, whose callback runs performShow. performShow and
 * requestShow each report an event with the ad's current state. They then fire onSplashAdShow or
 * onSplashAdClick only when acquireReportedFlag or acquireUsedFlag returns true. onAdShowReport
 * fires onSplashAdClose, and each callback is wrapped so its exceptions are logged instead of
 * thrown.
 */
package com.elvazo.ltadsdk.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 开屏广告
 */
@SuppressLint("ViewConstructor")
open class SplashAdView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : AdContainerView(context, attrs, defStyle) {

    /**
     * While this is null, each override below does nothing beyond its super call.
     */
    var adInfo: AdxSplashAdImpl? = null

    override fun performShow() {
        super.performShow()

        // Logs only when showCount equals 1, so repeated shows do not log again.
        if (SdkLogger.enabled && showCount == 1) {
            SdkLogger.logIfEnabled("splash call show")
        }

        adInfo?.runCatching {
            val splash = this
            val info = adBean
            // Both flags are read before acquireReportedFlag() runs, so the report records the
            // state at the time of this call.
            var alreadyShown: Boolean = this.reportedFlag
            val cbEmpty = interactionListener == null

            // The inner runCatching keeps a failed event report from stopping the listener
            // callback that follows.
            runCatching {
                info?.run {
                    buildEventParams().run {
                        put("adtype", 2)
                        put("already", alreadyShown)
                        put("cbempty", cbEmpty)
                        put("destroy", destroyed)
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_show_cb", this)
                    }
                }
            }.onFailure { SdkLogger.logException(it) }

            // The event is reported on every call, but the show callback fires only when
            // acquireReportedFlag returns true.
            if (splash.acquireReportedFlag()) {
                interactionListener?.onSplashAdShow(this)
            }
        }?.onFailure { SdkLogger.logException(it) }
    }

    override fun onAdShowReport() {
        super.onAdShowReport()

        adInfo?.runCatching {
            interactionListener?.onSplashAdClose(this)
        }?.onFailure { SdkLogger.logException(it) }
    }

    override fun requestShow() {
        super.requestShow()

        SdkLogger.logIfEnabled("splash call click")

        adInfo?.runCatching {
            val splash = this
            val info = adBean
            // Read before acquireUsedFlag runs, so "already" reflects whether a click was recorded
            // before this one.
            val alreadyClicked = this.usedFlag
            val cbEmpty = interactionListener == null

            runCatching {
                info?.run {
                    buildEventParams().run {
                        put("adtype", 2)
                        put("already", alreadyClicked)
                        put("cbempty", cbEmpty)
                        put("destroy", destroyed)
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_click_cb", this)
                    }
                }
            }.onFailure { SdkLogger.logException(it) }

            if (acquireUsedFlag()) {
                val task: Function0<Unit> = { interactionListener?.onSplashAdClick(splash) }
                // A null adBean throws here. The outer runCatching then logs it, and the click
                // callback is skipped.
                val bean = adBean!!
                // cb_delay is in milliseconds. For example, "300" posts the click callback 300 ms
                // later on the main handler, while "0" or a non-number such as "abc" runs it at
                // once on the current thread.
                val delay = try {
                    bean.getConfig("cb_delay", "0").toLong()
                } catch (_: Throwable) {
                    0L
                }
                runCatching {
                    if (delay > 0) {
                        TaskScheduler.mainHandler.postDelayed(DelayedRunnable(task), delay)
                    } else {
                        task()
                    }
                }.onFailure { SdkLogger.logException(it) }
            }
        }?.onFailure { SdkLogger.logException(it) }
    }

    /**
     * Puts the splash into the container: the ad picture filling it. The splash body was missing
     * from the source, so this is a plain picture view; always answers false (not skipped).
     */
    open fun shouldSkip(container: ViewGroup): Boolean {
        (parent as? ViewGroup)?.removeView(this)
        // Builds the image, click listener and exposure tracking only while the view is empty, so
        // later calls just move the view.
        if (childCount == 0) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            ImageLoader.load(image, adBean?.imageUrl(), null)
            setOnClickListener { handleClick() }
            // Exposure as the banner checks it; the tracker calls performShow (onSplashAdShow).
            adBean?.let { bean ->
                AdManager.instance.track(this, bean.hashCode().toString(), bean.adCodeId, bean.exposureDuration(1000L),
                    bean.exposureRatio(0.5f), false, { performShow() }, null, bean.exposureInterval())
            }
        }
        // The view is detached from any old parent first, because addView throws while the child
        // still has a parent.
        container.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        return false
    }
}
