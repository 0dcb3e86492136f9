/*
 * Splash ad object that owns its splash view and the publisher's interaction listener. Both show
 * methods follow the same path. A null container is reported as a container-null show failure. The
 * splash view is created and bound to this ad on the first call and reused on later calls. A
 * load-start event is then reported and the container is passed to the view. Any throw is logged
 * and reported as an unknown render failure.
 */
package com.sy.adsdk.internal

import android.view.ViewGroup
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.ad.SYSplashAd

internal class SplashAdImpl(source: AdSource) : BaseAdWrapper(source), SYSplashAd {
    @JvmField
    var splashView: SplashAdView? = null
    @JvmField
    var listener2: SYSplashAd.AdInteractionListener? = null
    /**
     * Releases the view and clears the field, so a later show builds a new one. The listener is
     * dropped only when callbacks are no longer allowed.
     */
    override fun destroy() {
        try {
            super.destroy()
            splashView?.onReleased()
            splashView = null
            if (!isCallbackAllowed) {
                listener2 = null
            }
        } catch (t: Throwable) {
            Logger.logException(t)
        }
    }

    override fun setAdInteractionListener(listener: SYSplashAd.AdInteractionListener) {
        listener2 = listener
    }

    override fun showFullSplashView(container: ViewGroup?) {
        try {
            if (Logger.enabled) Logger.log("AdxSplashAd showSplashView1 mSplashView=$splashView")
            // 接入方设置准备广告容器
            if (container == null) {
                listener2?.onSplashAdShowFail(
                    this@SplashAdImpl,
                    AdError(AdError.ERROR_SPLASH_CONTAINER_NULL)
                )
                // Returns before any view is created, so a later call with a real container still
                // starts fresh.
                return
            }

            // 创建开屏视图
            if (splashView == null) {
                splashView = SplashView(container.context, null).apply {
                    bindAd(this@SplashAdImpl)
                }
            }
            if (Logger.enabled) Logger.log("AdxSplashAd showSplashView2 mSplashView=$splashView")
            AdEventReporter.reportLoadStart(
                source, (listener2 == null), (splashView == null)
            )

            //添加进容器
            splashView?.isContainerValid(container)
        } catch (t: Throwable) {
            Logger.logException(t)
            // The fail callback is guarded as well, so a listener that throws is only logged.
            try {
                listener2?.onSplashAdShowFail(
                    this@SplashAdImpl,
                    AdError(AdError.ERROR_SPLASH_RENDER_UNKNOWN)
                )
            } catch (t2: Throwable) {
                Logger.logException(t2)
            }
        }
    }

    override fun showSplashView(container: ViewGroup?) {
        try {
            if (Logger.enabled) Logger.log("AdxSplashAd showSplashView1 mSplashView=$splashView")
            // 接入方设置准备广告容器
            if (container == null) {
                listener2?.onSplashAdShowFail(
                    this@SplashAdImpl,
                    AdError(AdError.ERROR_SPLASH_CONTAINER_NULL)
                )
                return
            }

            // 创建开屏视图
            if (splashView == null) {
                splashView = SplashView(container.context, null).apply {
                    bindAd(this@SplashAdImpl)
                }
            }
            if (Logger.enabled) Logger.log("AdxSplashAd showSplashView2 mSplashView=$splashView")
            AdEventReporter.reportLoadStart(
                source, (listener2 == null), (splashView == null)
            )

            //添加进容器
            splashView?.isContainerValid(container)
        } catch (t: Throwable) {
            Logger.logException(t)
            try {
                // Same guarded failure report as in showFullSplashView.
                listener2?.onSplashAdShowFail(
                    this@SplashAdImpl,
                    AdError(AdError.ERROR_SPLASH_RENDER_UNKNOWN)
                )
            } catch (t2: Throwable) {
                Logger.logException(t2)
            }
        }
    }
}
