/*
 * Extends AdContainerView for splash ads by forwarding close, show and click events to adInfo's
 * listener2 and reporting each show and click as an analytics event. Each hook first runs the
 * parent's logic, then acts only when adInfo is set, and logs rather than rethrows any error. The
 * already flag sent with an event is read before the should-call check decides whether the
 * listener fires.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

internal open class SplashAdView(context: Context, attrs: AttributeSet?, defStyle: Int) : AdContainerView(context, attrs, defStyle) {
    /**
     * Rejects every container by default; subclasses override it.
     */
    open fun isContainerValid(container: ViewGroup): Boolean = false

    var adInfo: SplashAdImpl? = null

    override fun reportAdClose() {
        super.reportAdClose()
        val info = adInfo
        if (info != null) {
            try {
                info.listener2?.onSplashAdClose(info)
            } catch (e: Throwable) {
                Logger.instance.log(e)
            }
        }
    }

    override fun markAdShown() {
        super.markAdShown()
        // Logs only on the first show, and only while debug logging is on.
        if (Logger.isDebug && showCount == 1) {
            Logger.instance.log("splash call show")
        }
        adInfo?.run {
            try {
                val b1 = showHandled
                val b2 = listener2 == null
                adSource?.let { adBean ->
                    try {
                        // cbempty records whether listener2 was null when the event was built.
                        with(adBean.toEventParams()) {
                            putExtra("adtype", 2)
                            putExtra("already", b1)
                            putExtra("cbempty", b2)
                            putExtra("destroy", adBean.destroyed)
                            EventReport.get().reportEvent("sdk_ad_show_cb", this)
                        }
                    } catch (e: Throwable) {
                        Logger.instance.log(e)
                    }
                }
                if (shouldCallShowCallback()) {
                    listener2?.onSplashAdShow(this)
                }
            } catch (e: Throwable) {
                Logger.instance.log(e)
            }
        }
    }

    /**
     * Handles the click path after the parent's showAd: it reports sdk_ad_click_cb and may run
     * ClickCallback.
     */
    override fun showAd() {
        super.showAd()
        Logger.instance.log("splash call click")
        adInfo?.run {
            try {
                val b1 = clickHandled
                val b2 = listener2 == null
                adSource?.let { adBean ->
                    try {
                        with(adBean.toEventParams()) {
                            putExtra("adtype", 2)
                            putExtra("already", b1)
                            putExtra("cbempty", b2)
                            putExtra("destroy", adBean.destroyed)
                            EventReport.get().reportEvent("sdk_ad_click_cb", this)
                        }
                    } catch (e: Throwable) {
                        Logger.instance.log(e)
                    }
                }
                if (shouldCallClickCallback()) {
                    val task = ClickCallback(this)
                    // If adSource is null this throws; the outer catch logs it and no callback
                    // runs.
                    val source = adSource!!
                    // A cb_delay of 300 posts the callback 300ms later on the main handler; a
                    // missing, zero, negative or non-numeric value gives 0 or less and runs it at
                    // once.
                    val cfgDelay = try {
                        source.getConfigValue("cb_delay", "0").toLong()
                    } catch (exception: Throwable) {
                        0L
                    }
                    try {
                        if (cfgDelay > 0) {
                            TaskScheduler.mainHandler.postDelayed(ClickRunnable(task), cfgDelay)
                        } else {
                            task.invoke()
                        }
                    } catch (e: Throwable) {
                        Logger.instance.log(e)
                    }
                }
            } catch (e: Throwable) {
                Logger.instance.log(e)
            }
        }
    }
}
